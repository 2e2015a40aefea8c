/*
 * Confirms a song request over a RoomActivity. It shows a price based on the anchor's level and,
 * on confirm, sends an order for the song named in its arguments over the room's chat channel.
 * After sending, it closes itself and posts message 1 to the handler given through setHandler. The
 * arguments must carry aslId and songName, and setHandler must be called before the confirm button
 * is tapped.
 */
package com.netease.vshow.android.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.netease.vshow.android.action.OrderAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.yese.R;

public class SongDialog extends DialogFragment implements View.OnClickListener {

    private RoomActivity activity;
    private Handler handler;

    private long aslId;
    private String songName;
    private TextView priceText;
    /**
     * The default price, kept when the anchor level is below 6.
     */
    private int price = 500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.live_song_dialog_fragment, null);
        priceText = (TextView)view.findViewById(R.id.live_song_dialog_price);
        // Needs activity already set by onCreate(Bundle) and a room with an anchor.
        if (activity.getAnchor().getAnchorLevel() >= 11) {
            price = 1500;
        } else if (activity.getAnchor().getAnchorLevel() >= 6) {
            price = 1000;
        }
        priceText.setText("" + price);
        view.findViewById(R.id.live_song_dialog_sure_btn).setOnClickListener(this);
        view.findViewById(R.id.live_song_dialog_cancel_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RoomActivity) getActivity();
        // getArguments() must be non-null; a missing aslId defaults to 0.
        aslId = getArguments().getLong("aslId", 0L);
        songName = getArguments().getString("songName");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_song_dialog_cancel_btn:
                getDialog().dismiss();
                break;
            case R.id.live_song_dialog_sure_btn:
                // 点歌
                OrderAction orderAction = new OrderAction();
                orderAction.setAslId(aslId);
                orderAction.setSongName(songName);
                // Only the song id and name are sent; the price shown is not part of the order.
                activity.sendChatMessage(orderAction.toString());
                getDialog().dismiss();
                Message message = handler.obtainMessage();
                message.what = 1;
                // Tells the owner of the handler that the order went out, with what set to 1.
                message.sendToTarget();
                break;
        }
    }
}
