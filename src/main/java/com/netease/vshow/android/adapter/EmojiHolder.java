/*
 * Caches the face image of one emoji cell, stored as that cell's tag for reuse.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;

//表情适配器holder
class EmojiHolder {
    public ImageView faceView;
    final EmojiAdapter adapter;

    EmojiHolder(EmojiAdapter emojiAdapter) {
        this.adapter = emojiAdapter;
    }

}
