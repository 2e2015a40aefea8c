/*
 * Reads version info from xml with a pull parser, matching tags by name only and ignoring nesting.
 */
package com.netease.vshow.android.update;

import android.util.Xml;

import com.netease.vshow.android.utils.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 解析版本信息的 xml：
 * &lt;update&gt;&lt;versionCode&gt;&lt;versionName&gt;&lt;forced&gt;&lt;apkUrl&gt;&lt;content&gt;&lt;/update&gt;
 */
public class UpdateParser {

    /**
     * 解析出版本信息，xml 有错时返回 null
     */
    public UpdateInfo parse(String xml) {
        // Fields of tags that are absent keep their defaults: 0 for versionCode, null for the
        // strings.
        UpdateInfo info = new UpdateInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Every start tag is examined. Unknown tags such as the update root are skipped, and a
            // repeated tag overwrites the earlier value.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("versionCode".equals(name)) {
                    // Text is trimmed before parsing, so " 42 " gives 42. Non-numeric text throws
                    // and makes the whole parse return null.
                    info.versionCode = Integer.parseInt(parser.nextText().trim());
                } else if ("versionName".equals(name)) {
                    info.versionName = parser.nextText().trim();
                } else if ("forced".equals(name)) {
                    info.forced = parser.nextText().trim();
                } else if ("apkUrl".equals(name)) {
                    info.apkUrl = parser.nextText().trim();
                } else if ("content".equals(name)) {
                    info.content = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            // Any parse or number error is only logged, and the caller gets null instead of
            // partial info.
            Logger.e(UpdateHelper.logTag, "bad update xml: " + e);
            return null;
        }
        return info;
    }
}
