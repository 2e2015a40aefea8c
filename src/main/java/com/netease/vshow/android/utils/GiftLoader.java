/*
 * Reads the sign-in gift table from an asset XML file with a pull parser and turns each gift
 * element into a SignGift, in document order. Any exception while opening or parsing makes the
 * whole call return null rather than a partial list, and the asset stream is closed on every path.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.util.Xml;

import com.netease.vshow.android.entity.SignGift;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 签到礼物表，从 assets 里的 xml 读取：
 * &lt;gifts&gt;&lt;gift count="3" name="" show="" image="" thumb="" description=""/&gt;...&lt;/gifts&gt;
 * count 为连续签到天数。读不了时返回 null。
 */
public class GiftLoader {

    public static ArrayList<SignGift> load(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            ArrayList<SignGift> gifts = new ArrayList<SignGift>();
            // Walks every event until END_DOCUMENT. Only start tags named gift produce entries, so
            // the root and any other tags are skipped, and a file with no gift tags yields an
            // empty list, not null.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "gift".equals(parser.getName())) {
                    SignGift gift = new SignGift();
                    // A missing or non-numeric count makes parseInt throw, which drops the whole
                    // table. The other attributes may be absent and are then stored as null.
                    gift.setCount(Integer.parseInt(parser.getAttributeValue(null, "count")));
                    gift.setName(parser.getAttributeValue(null, "name"));
                    gift.setShow(parser.getAttributeValue(null, "show"));
                    gift.setImage(parser.getAttributeValue(null, "image"));
                    gift.setThumb(parser.getAttributeValue(null, "thumb"));
                    gift.setDescription(parser.getAttributeValue(null, "description"));
                    gifts.add(gift);
                }
            }
            return gifts;
        } catch (Exception e) {
            Logger.e("GiftLoader", "cannot read " + fileName + ": " + e);
            return null;
        } finally {
            // in stays null when open failed, so there is then nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                    // 关闭失败不影响结果
                }
            }
        }
    }
}
