/*
 * Shows a grid of emoji cells from a list of ChatEmoji and reuses cell views through a holder tag.
 * The delete key, entries with an empty character and entries marked as frame separators are drawn
 * without the cell background. Normal emojis get the background back from a shared copy taken from
 * the first inflated cell.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.yese.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ChatEmoji> emojis;

    /**
     * The constant state of the item layout's default background, taken once so that cells which
     * lost their background can get a fresh copy.
     */
    private Drawable.ConstantState itemBackground;

    public EmojiAdapter(Context context, List<ChatEmoji> emojis) {
        inflater = LayoutInflater.from(context);
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ChatEmoji emoji = emojis.get(pos);
        EmojiHolder holder;
        if (convertView == null) {
            holder = new EmojiHolder(this);
            convertView = inflater.inflate(R.layout.live_emoji_item, null);
            // Captured from the first inflated cell that has a background; later cells leave it
            // unchanged.
            if (itemBackground == null && convertView.getBackground() != null) {
                itemBackground = convertView.getBackground().getConstantState();
            }
            holder.faceView = (ImageView) convertView
                    .findViewById(R.id.live_emoji_face_image);
            convertView.setTag(holder);
        } else {
            holder = (EmojiHolder) convertView.getTag();
        }

        // The delete key is recognised by its drawable id and shown without a background.
        if (emoji.getId() == R.drawable.live_emoji_del_selector) {
            convertView.setBackgroundDrawable(null);
            holder.faceView.setImageResource(emoji.getId());
        } else if (TextUtils.isEmpty(emoji.getCharacter())) {
            convertView.setBackgroundDrawable(null);
            holder.faceView.setImageDrawable(null);
        } else if (emoji.getCharacter().contains("FrameSeperator")) {
            convertView.setBackgroundDrawable(null);
            holder.faceView.setImageDrawable(null);
        } else {
            // A recycled cell may have lost its background to an earlier delete or blank entry, so
            // the background is restored from the shared state.
            if (convertView.getBackground() == null && itemBackground != null) {
                convertView.setBackgroundDrawable(itemBackground.newDrawable());
            }
            // The emoji itself is stored on the face view's tag, where any code holding that view
            // can read it.
            holder.faceView.setTag(emoji);
            holder.faceView.setImageResource(emoji.getId());
        }

        return convertView;
    }
}
