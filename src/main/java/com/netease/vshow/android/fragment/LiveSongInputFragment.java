/*
 * Provides the song request bar for a live room. Text is submitted through the order button or the
 * keyboard's Done action, and both routes reach sendSong. sendSong checks the host RoomActivity in
 * turn: full-screen, playing, login, user type, and balance against a price tied to the anchor's
 * level. Only when all of these pass does it open a SongDialog. When requiresLoginToOrder is true,
 * the button skips ordering and prompts for login or recharge instead.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.dialog.SongDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

/**
 * 直播Song 输入部分
 *
 */
public class LiveSongInputFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

    RoomActivity roomActivity;
    private EditText inputEditText;
    private LinearLayout songInputLayout;
    boolean sendEnabled = true;
    Button sendButton;
    private Handler handler;
    /**
     * When true, the button opens login or recharge rather than ordering; it defaults to false.
     */
    boolean requiresLoginToOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_song_input_fragment, null);
        // roomActivity is captured here, so sendSong and onClick depend on onCreateView having
        // run.
        roomActivity = (RoomActivity) getActivity();
        inputEditText = (EditText) rootView.findViewById(R.id.live_song_input_edit);
        sendButton = (Button) rootView.findViewById(R.id.live_song_input_btn);
        sendButton.setOnClickListener(this);
        sendButton.setText(R.string.song_order);
        sendButton.setTextSize(DensityUtils.scaleTextSize(roomActivity, 44.0F));
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputEditText.setOnEditorActionListener(this);
        // textWatcher is set by a field initializer, so it already exists here even though it is
        // declared last.
        inputEditText.addTextChangedListener(textWatcher);
        songInputLayout = (LinearLayout) rootView.findViewById(R.id.live_song_input_ll);
        return rootView;
    }

    /**
     * Checks run in order, and the first one that fails ends the call. Blank text and
     * non-full-screen mode return silently, while a room that is not playing shows a toast.
     */
    private void sendSong(String songName) {
        if (StringUtils.isBlank(songName)) {
            return;
        }

        if (!roomActivity.isFullScreen()) {
            return;
        }

        if (roomActivity.isPlaying()) {

            if (LoginInfo.isLogin()) {
                // Users of type 6 get a not-allowed toast instead of an order.
                if (roomActivity.getRoomUser().getType() == 6) {
                    String tip = getActivity().getResources().getString(R.string.live_toast_not_allow);
                    Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT).show();
                } else {
                    // Song price rises with the anchor's level
                    int price = 500;
                    // Level 11 or higher costs 1500, levels 6 to 10 cost 1000, and anything below
                    // 6 costs 500. For example, level 8 costs 1000, so a balance of 900 fails the
                    // check below.
                    if (roomActivity.getAnchor().getAnchorLevel() >= 11) {
                        price = 1500;
                    } else if (roomActivity.getAnchor().getAnchorLevel() >= 6) {
                        price = 1000;
                    }
                    if (roomActivity.getRoomUser().getcCurrency() >= price) {
                        SongDialog songDialog = new SongDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("songName", songName);
                        // Every order from this bar passes aslId 0.
                        bundle.putLong("aslId", 0);
                        songDialog.setArguments(bundle);
                        songDialog.setHandler(handler);
                        songDialog.show(roomActivity.getSupportFragmentManager(), "liveSongDialogFragment");
                        // The keyboard is hidden only after the dialog has been shown.
                        DeviceUtils.hideSoftInput(roomActivity, inputEditText);
                    } else {
                        // With too little balance, the text is cleared, the hint explains the
                        // shortfall, and sendEnabled drops to false.
                        sendEnabled = false;
                        inputEditText.setText("");
                        inputEditText.setHint(getResources().getString(R.string.not_enough_bocoin));
                    }
                }
            } else {
                LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
                loginPromptDialog.show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
            }
        } else {
            String tip = getActivity().getResources().getString(R.string.live_toast_not_live);
            Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_song_input_btn) {
            // This branch is the only path from the button to sendSong.
            if (!requiresLoginToOrder) {
                sendSong(inputEditText.getText().toString());
            } else {
                if (!LoginInfo.isLogin()) {
                    LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
                    loginPromptDialog.show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
                } else {
                    roomActivity.showRechargePopup();
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done submits; returning false for other actions leaves them to the editor's default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendSong(inputEditText.getText().toString());
            return true;
        }
        return false;
    }

    private TextWatcher textWatcher = new SongInputTextWatcher(this);
}
