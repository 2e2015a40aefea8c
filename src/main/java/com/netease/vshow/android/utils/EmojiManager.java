/*
 * Single shared table of chat emoji, built once in the constructor. Each "[name]" tag is tied by
 * index to a drawable and to an input-method emoji, and the tags are split into picker pages.
 * parseEmoji scans text for bracketed tags and covers the known ones with image spans, and
 * createEmojiSpan wraps one inserted tag in the same way.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：文字里的 "[名称]" 显示为表情图片。表情面板每页 20 个表情加一个删除键。
 */
public class EmojiManager {

    private static final int PAGE_SIZE = 20;

    /**
     * TAGS, UNICODE and FACES are parallel arrays, so position i in each describes the same emoji,
     * and FACES must be at least as long as TAGS.
     */
    private static final String[] TAGS = {
            "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[惊讶]", "[流泪]", "[生气]", "[委屈]",
            "[得意]", "[酷]", "[睡觉]", "[可爱]", "[亲亲]", "[色]", "[鼓掌]", "[点赞]",
            "[握手]", "[爱心]", "[玫瑰]", "[礼物]"
    };

    /** 输入法里与 TAGS 对应的 Unicode 表情 */
    private static final String[] UNICODE = {
            "\uD83D\uDE0A", "\uD83D\uDE04", "\uD83D\uDE33", "\uD83D\uDE1C", "\uD83D\uDE32",
            "\uD83D\uDE22", "\uD83D\uDE20", "\uD83D\uDE1E", "\uD83D\uDE0F", "\uD83D\uDE0E",
            "\uD83D\uDE34", "\u263A", "\uD83D\uDE18", "\uD83D\uDE0D", "\uD83D\uDC4F",
            "\uD83D\uDC4D", "\uD83E\uDD1D", "\u2764", "\uD83C\uDF39", "\uD83C\uDF81"
    };

    private static final int[] FACES = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20
    };

    /**
     * Matches one bracket pair with at least one non-bracket character inside, so "[]" is ignored,
     * and in "[[微笑]" only "[微笑]" matches.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static EmojiManager instance;

    /** 表情文字 -> 表情图片名 */
    public final Map<String, String> emojiMap = new HashMap<String, String>();

    /** 表情面板的各页，最后一个是删除键 */
    public final List<List<ChatEmoji>> emojiPages = new ArrayList<List<ChatEmoji>>();
    /**
     * emojiGroups and emojiLists refer to the same list object as emojiPages, so all three always
     * hold the same pages.
     */
    public final List<List<ChatEmoji>> emojiGroups = emojiPages;
    public final List<List<ChatEmoji>> emojiLists = emojiPages;

    /** 发送前替换：输入法的 Unicode 表情换成对应的表情文字 */
    public final String[] sourceTexts = UNICODE;
    /**
     * The two arrays pair by index, sourceTexts[i] with targetTexts[i]. Both are the shared static
     * arrays, so changing an element changes the table for every caller.
     */
    public final String[] targetTexts = TAGS;

    /**
     * Maps each tag to its drawable id for parseEmoji, while emojiMap gives the drawable name
     * instead.
     */
    private final Map<String, Integer> faceIds = new HashMap<String, Integer>();

    EmojiManager() {
        List<ChatEmoji> page = null;
        // With 20 tags and PAGE_SIZE 20, the loop yields one page of 20 emoji plus the delete key,
        // 21 entries in all; 25 tags would give pages of 21 and 6.
        for (int i = 0; i < TAGS.length; i++) {
            emojiMap.put(TAGS[i], "emoji_" + (i + 1));
            faceIds.put(TAGS[i], FACES[i]);
            if (page == null) {
                page = new ArrayList<ChatEmoji>();
            }
            page.add(emoji(FACES[i], TAGS[i]));
            if (page.size() == PAGE_SIZE || i == TAGS.length - 1) {
                // Every page, including a short last one, ends with the delete key, whose text is
                // empty.
                page.add(emoji(R.drawable.live_emoji_del_selector, ""));
                emojiPages.add(page);
                page = null;
            }
        }
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    private static ChatEmoji emoji(int id, String character) {
        ChatEmoji emoji = new ChatEmoji();
        emoji.setId(id);
        emoji.setCharacter(character);
        return emoji;
    }

    /**
     * 输入框里插入的一个表情：文字为 character，显示为 id 对应的图片
     */
    public SpannableString createEmojiSpan(Context context, int id, String character) {
        int size = (int) context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString span = new SpannableString(character);
        span.setSpan(imageSpan(context, id, size), 0, character.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public SpannableString createSpannable(Context context, int id, String character) {
        return createEmojiSpan(context, id, character);
    }

    /**
     * 把文字里认识的 "[名称]" 显示为 size 像素见方的表情，其余文字不变
     */
    public SpannableString parseEmoji(Context context, String text, int size) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher matcher = TAG_PATTERN.matcher(span);
        while (matcher.find()) {
            // Tags not in the table, such as "[abc]", keep their plain text.
            Integer id = faceIds.get(matcher.group());
            if (id != null) {
                span.setSpan(imageSpan(context, id, size), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public SpannableString buildEmojiSpan(Context context, String text, int size) {
        return parseEmoji(context, text, size);
    }

    public SpannableString getEmojiSpan(Context context, String text, int size) {
        return parseEmoji(context, text, size);
    }

    private static ImageSpan imageSpan(Context context, int id, int size) {
        Drawable drawable = context.getResources().getDrawable(id);
        // ImageSpan takes its size from the drawable's bounds, so they are set to size by size
        // here.
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }
}
