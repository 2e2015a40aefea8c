/*
 * Shows the song requests made in a room: song name, requester nick, time since the request and a
 * status badge. setOrders swaps in a new list and redraws, while getView inflates a row once,
 * caches its four text views in a SongOrderHolder tag, then rebinds them for each position.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.entity.SongOrder;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SongOrderAdapter extends BaseAdapter {
    private Context context;
    private List<SongOrder> orders;

    public SongOrderAdapter(Context context) {
        super();
        this.orders = new ArrayList<SongOrder>();
        this.context = context;
    }

    /**
     * The given list is kept as is and must be non-null, since getCount calls size on it.
     */
    public void setOrders(List<SongOrder> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.orders.size();
    }

    public Object getItem(int i) {
        return this.orders.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View itemView, ViewGroup viewGroup) {
        if (itemView == null) {
            itemView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.live_song_order_item, null);
            TextView titleView = (TextView) itemView.findViewById(R.id.live_song_order_title);
            TextView nickView = (TextView) itemView.findViewById(R.id.live_song_order_nick);
            TextView timeView = (TextView) itemView.findViewById(R.id.live_song_order_time);
            TextView statusView = (TextView) itemView.findViewById(R.id.live_song_order_status);
            SongOrderHolder holder = new SongOrderHolder(this);
            holder.titleView = titleView;
            holder.timeView = timeView;
            holder.nickView = nickView;
            holder.statusView = statusView;
            itemView.setTag(holder);
        }
        // Read from the tag on both paths, so new and recycled rows bind the same way.
        SongOrderHolder holder = (SongOrderHolder) itemView.getTag();
        SongOrder order = this.orders.get(i);
        holder.titleView.setText(order.getSongName());
        holder.nickView.setText(order.getNick());
        // Elapsed time is now minus createTime in milliseconds, so createTime is taken as epoch
        // milliseconds; an order made 90 seconds ago passes 90000.
        holder.timeView.setText(DateUtils.formatElapsedTime(this.context, new Date().getTime() - order.getCreateTime()));
        // Status -1 shows the refused string, 0 the waited string and 1 the agreed string, each
        // with its own background and text color.
        switch (order.getStatus()) {
            case -1:
                holder.statusView.setBackgroundResource(R.drawable.live_song_order_pressed);
                holder.statusView.setTextColor(-11316397);
                holder.statusView.setText(R.string.live_song_order_refused);
                break;
            case 0:
                holder.statusView.setBackgroundResource(R.drawable.live_song_order_normal);
                holder.statusView.setTextColor(Color.WHITE);
                holder.statusView.setText(R.string.live_song_order_waited);
                break;
            case 1:
                holder.statusView.setBackgroundResource(R.drawable.live_song_order_pressed);
                holder.statusView.setTextColor(-971627);
                holder.statusView.setText(R.string.live_song_order_agreed);
                break;
        }
        // Any other status matches no case and leaves the badge as last bound, which on a recycled
        // row is the previous order's status.
        return itemView;
    }

}
