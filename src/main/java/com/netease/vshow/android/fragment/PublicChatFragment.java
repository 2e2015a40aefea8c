/*
 * Live-room public chat panel. It keeps a list of JSON messages and shows them in a list view that
 * follows new entries while the user is at the bottom. A 30-second timer task and a main-looper
 * handler trim the list to 100 entries. The fragment registers with RoomActivity for room events
 * and uses them to drive the free-flower gift view. Helper classes reach into the package-private
 * fields directly. ChatScrollListener sets stickToBottom. TrimMessagesTask and ChatMessageHandler
 * replace messages. onDestroy undoes the registration and cancels the timers.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.LiveChatAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.view.LiveGiftFreeFlowerView;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PublicChatFragment extends Fragment implements View.OnClickListener, RequestCallback {
	
	RoomActivity roomActivity;
	/**
	 * Shared with LiveChatAdapter, ChatMessageHandler and TrimMessagesTask. ChatMessageHandler
	 * replaces it with a new list when trimming.
	 */
	List<JSONObject> messages = new ArrayList<JSONObject>();
	LiveChatAdapter chatAdapter;
	LiveBlurListView chatListView;
	FragmentManager fragmentManager;
	private View spacerView;
	private Handler uiHandler;
	
	Handler messageHandler;
	private Timer trimTimer;

	/**
	 * Starts true, so new messages scroll into view until ChatScrollListener finds the list
	 * scrolled away from the bottom.
	 */
	boolean stickToBottom = true;
	private RelativeLayout rootView;
	private ImageView backToBottomButton;
	

	private LiveGiftFreeFlowerView freeFlowerView;

	private Timer idleTimer;

    void hideBackButton() {
        backToBottomButton.setVisibility(View.GONE);
    }

    void showBackButton() {
        backToBottomButton.setVisibility(View.VISIBLE);
    }

    // Feature codes 15 and 16 each add a bonus only while the other one has not been counted.
    private void updateFreeFlowerState() {
        // The cap starts at 10 and is raised only for a logged-in user while the room is playing.
        // For codes "8,15,16" it is 10 + 10 + 5 = 25: "15" sets counted15, so "16" adds nothing.
        // The user object is read after the check as well, so a room user must exist in every
        // case.
        User user = roomActivity.getRoomUser();
        int maxFlowers = 10;
        if (LoginInfo.isLogin() && roomActivity.isPlaying()) {
            boolean counted15 = false;
            boolean counted16 = false;
            String[] features = user.getFeatureCodes().split(",");
            for (int i = 0; i < features.length; ++i) {
                if (features[i].equals("8")) {
                    maxFlowers += 10;
                }
                if (features[i].equals("4")) {
                    maxFlowers += 10;
                }
                if (features[i].equals("15") && !counted16) {
                    maxFlowers += 5;
                    counted15 = true;
                }
                if (features[i].equals("16") && !counted15) {
                    maxFlowers += 5;
                    counted16 = true;
                }
            }
        }
        freeFlowerView.setMaxFlowers(maxFlowers);
        freeFlowerView.setFlowerCount(user.getFreeGiftAmount());
        // VIP mode is only ever switched on here, never off.
        if (user.getVip() == 1 || user.getWealthLevel() >= 5) {
            freeFlowerView.setVip(true);
        }
    }

    public void resetFreeFlowers() {
        freeFlowerView.stopTimer();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreate normally sets roomActivity already; this covers a view being created while it
		// is still null.
		if (roomActivity == null) roomActivity = ((RoomActivity) getActivity());
		rootView = (RelativeLayout) inflater.inflate(R.layout.live_public_chat_fragment, null, false);
		chatListView = (LiveBlurListView) rootView.findViewById(R.id.live_public_chat_listview);
        chatListView.setPullRefreshEnable(false);
        chatListView.setPullLoadEnable(false);
        chatListView.setAutoLoadEnable(false);
        backToBottomButton = (ImageView) rootView.findViewById(R.id.live_public_chat_back_bottom);
        backToBottomButton.setOnClickListener(this);
        // The header stays hidden but still holds the spacer view. It also counts in getCount,
        // which is why bottom checks use count - 1 and count - 2.
        LinearLayout headView = (LinearLayout) View.inflate(roomActivity, R.layout.chat_listview_headview, null);
        headView.setVisibility(View.GONE);
        chatListView.addHeaderView(headView, null, false);
		// The adapter is given the same messages list, so addMessage only needs a notify to show
		// new entries.
		chatAdapter = new LiveChatAdapter(roomActivity, roomActivity, messages);
		chatListView.setAdapter(chatAdapter);
        int height = (int) roomActivity.getResources().getDimension(R.dimen.live_middle_nav_height);
        spacerView = new View(roomActivity);
        spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        spacerView.setBackgroundColor(Color.TRANSPARENT);
        headView.addView(spacerView);
        chatListView.setOnScrollListener(new ChatScrollListener(this));
		// TrimMessagesTask runs on the timer thread, so the trim is posted to a main-looper
		// handler that may touch the adapter and list view.
		messageHandler = new ChatMessageHandler(this, Looper.getMainLooper());
		trimTimer = new Timer();
		// The first trim check runs after 30 s, then every 30 s until the timer is cancelled in
		// onDestroy().
		trimTimer.schedule(new TrimMessagesTask(this), 30000, 30000);

		freeFlowerView = (LiveGiftFreeFlowerView) rootView.findViewById(R.id.live_gift_free_flower_view);
		// Gift clicks and login prompts from the flower view are routed back to this fragment
		// through the two listener classes.
		freeFlowerView.setClickListener(new FreeGiftClickListener(this));
        freeFlowerView.setLoginListener(new LoginDialogListener(this));

		return rootView;
	}

    /**
     * The null check lets this be called before the view exists.
     */
    public void hideSpacer() {
        if (spacerView != null) {
            spacerView.setVisibility(View.GONE);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a RoomActivity; the cast fails otherwise.
		roomActivity = ((RoomActivity) getActivity());
		// Registers for room events; onDestroy() removes the registration again.
		roomActivity.addChatMessage(this);
		fragmentManager = getFragmentManager();
	}
	
	public void setUiHandler(Handler uiHandler) {
		this.uiHandler = uiHandler;
	}

    /**
     * Appends one message and follows it only when stickToBottom is set. If the text is not valid
     * JSON, the error is logged and reported to analytics, and the list stays unchanged.
     */
    public void addMessage(String message) {
    	try {
    		JSONObject msg = new JSONObject(message);
    		messages.add(msg);
            chatAdapter.notifyDataSetChanged();
            if (stickToBottom) {
                chatListView.setSelection(chatListView.getCount() - 1);
            }
    	} catch (JSONException e) {
    		e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
    	}
    }

    @Override
    public void onRoomEvent(String tag, int code, int level, JSONObject dm, JSONObject status) throws JSONException {
        if (tag.equals("rewardFree")) {
            freeFlowerView.onCountResponse(tag, code, level, dm, status);
        } else if (tag.equals("giveFree")) {
            freeFlowerView.onSendResponse(tag, code, level, dm, status);
        } else if (tag.equals("giftListAll")) {
            // Only a 200 result updates auto-send and recomputes the flower limits.
            if (code == 200) {
                freeFlowerView.setAutoSend(roomActivity.isPlaying());
                updateFreeFlowerState();
            }
        } else if (tag.equals("sendAnchorFreeGiftMsg")) {
            // Messages sent by the current room user are skipped. For anyone else, giveFree is
            // true if their feature codes contain "4" or their wealth level is 5 or more.
            boolean self = roomActivity.getRoomUser().getUserId().equals(dm.getJSONObject("fromUser").getString("userId"));
            if (!self) {
                boolean giveFree = false;
                String[] featureCodes = dm.getJSONObject("fromUser").getString("featureCodes").split(",");
                for (int i = 0; i < featureCodes.length; ++i) {
                    if (featureCodes[i].equals("4")) {
                        giveFree = true;
                        break;
                    }
                }
                if (dm.getJSONObject("fromUser").getInt("wealthLevel") >= 5) {
                    giveFree = true;
                }
                freeFlowerView.addFlyingFlower(giveFree);
            }
        } else if (tag.equals("wealthLevelUpgradeMsg") && status.getString("type").equals("boardcast")) {
            JSONObject user = dm.getJSONObject("user");
            int level5 = user.getInt("wealthLevel");
            if (roomActivity.getRoomUser().getUserId().equals(user.getString("userId")) && level5 == 5) {
                freeFlowerView.setVip(true);
                updateFreeFlowerState();
            }
        }
    }

    public void showSpacer() {
        if (spacerView != null) {
            spacerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call before onCreateView; it does nothing until the list exists.
     */
    public void scrollToBottom() {
        if (chatListView != null) {
            chatListView.setSelection(chatListView.getCount() -1);
        }
    }

    public void enableFreeFlowers() {
        freeFlowerView.startTimer(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Scrolls down, then records an event whose id depends on whether the host is a
            // FamilyActivity.
            case R.id.live_public_chat_back_bottom:
                scrollToBottom();
                if (roomActivity != null) {
                    if (roomActivity instanceof FamilyActivity) {
                        DATracker.getInstance().trackEvent("live_publicchat_backbottom2", "家族房",
                                "公聊返回底部");
                    } else {
                        DATracker.getInstance().trackEvent("live_publicchat_backbottom1", "直播间",
                                "公聊返回底部");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (roomActivity != null) {
            roomActivity.removeChatMessage(this);
        }
        if (trimTimer != null) {
            trimTimer.cancel();
        }
        if (idleTimer != null) {
            idleTimer.cancel();
        }
    }
}
