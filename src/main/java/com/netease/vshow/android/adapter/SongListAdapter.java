/*
 * Lists songs in a live room, each row showing a name and an order button whose
 * SongOrderClickListener checks the room state before ordering. The adapter also builds the
 * confirm dialog shown when the balance is short, wiring its buttons to RechargeClickListener and
 * DismissClickListener. The room activity and handler are package-visible so those listeners can
 * reach them.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Handed to each SongDialog opened from a row through setHandler.
     */
    Handler handler;
    /**
     * Read by the click listeners for login, room and anchor state and for the fragment manager.
     */
    RoomActivity activity;
    private List<Song> songs;

    public SongListAdapter(RoomActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
        this.songs = new ArrayList<Song>();
    }

    public void showConfirmDialog(String content, String okText, String cancelText) {
        final Dialog dialog = new Dialog(this.activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
        // below.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        // An empty BitmapDrawable replaces the default window background, so only the inflated
        // layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        View layout = this.activity.getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
        TextView tvGiftInfo = (TextView) layout.findViewById(R.id.dialog_tv);
        // Concatenating with "" turns a null content into the text "null" rather than throwing.
        tvGiftInfo.setText("" + content);
        Button button = (Button) layout.findViewById(R.id.positiveButton);
        button.setText(okText);
        button.setOnClickListener(new RechargeClickListener(this, dialog));
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        negativeButton.setText(cancelText);
        negativeButton.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setContentView(layout);
        int height = this.activity.getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height);
        // A width of -1 is MATCH_PARENT, so the dialog spans the full width at the fixed height
        // read from dimens.
        dialog.getWindow().setLayout(-1, height);
        dialog.show();
    }

    /**
     * The list is kept as given, and a null list would make getCount throw.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.songs.size();
    }

    public Object getItem(int i) {
        return this.songs.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SongHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.live_song_item, null);
            holder = new SongHolder(this);
            holder.actionButton = (ImageView) convertView.findViewById(R.id.live_song_button);
            holder.nameView = (TextView) convertView.findViewById(R.id.live_song_name);
            convertView.setTag(holder);
        } else {
            holder = (SongHolder) convertView.getTag();
        }
        Song song = this.songs.get(i);
        holder.nameView.setText(song.getSongName());
        // A fresh listener is attached on each bind, so a recycled row's button orders the song it
        // now shows, not the one it showed before.
        holder.actionButton.setOnClickListener(new SongOrderClickListener(this, song));
        return convertView;
    }

    public void onClick(View v) {
    }
}
