/*
 * Shows a user's card from a User4Notice passed as the "user" argument, with a follow toggle.
 * onCreate builds the image options and reads the user. onCreateView binds the views and calls
 * bindUserInfo, which also seeds the followed flag and the follower count. A follow click sends a
 * request with this dialog as the result listener, and onSuccess flips followed, adjusts the count
 * and updates the heart and its text. An optional Handler set through setHandler makes the join
 * layout visible and receives pass and refuse choices as messages.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User4Notice;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.apache.http.Header;

/**
 * 显示名片对话框
 */
public class UserInfoDialog extends DialogFragment implements View.OnClickListener, ObjectResultListener {

	private CircleImageView avatarImage;
	private TextView medalText;
	private ImageView levelImage;
	private TextView liveStatusText;
	private TextView nickText;
	private ImageView sexImage;
	private TextView ageText;
	private TextView locationText;
	private TextView introText;

	private TextView followCountText;
	private ImageView focusImage;
	private TextView focusText;
	private RelativeLayout focusLayout;

    /**主播进入房间**/
    private View adminEnterRoomLayout;
    /**
     * enterRoomButton launches the user's room. Pass and refuse send message what 1 and 2 to the
     * handler, and all three dismiss the dialog.
     */
    private Button enterRoomButton;
    private Button passButton;
    private Button refuseButton;
    
    /**加入公会**/
    private View joinGroupLayout;

	private Activity activity;
	/**
	 * Built in onCreate and used for the avatar load in onCreateView.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * Deserialized from the "user" argument in onCreate. Every binding step reads from it without
	 * a null check, so the argument is required.
	 */
	private User4Notice user;
	/**
	 * Optional. It must be set before the view is created for the join layout to show; pass and
	 * refuse clicks are posted to it.
	 */
	private Handler handler;

	/**
	 * Local follower count, seeded from user in bindUserInfo and moved by one on each successful
	 * follow or unfollow response.
	 */
	private int followedCount;
	/**
	 * Current follow state; the next follow click requests the opposite.
	 */
	private boolean followed = false;

	/**
	 * Copied from user only for anchors in bindUserInfo.
	 */
	private long userNum;
	private int roomId;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		int resid = R.layout.chat_userinfo_dialogfragment4notice;
		
		View view = inflater.inflate(resid, null);
		avatarImage = (CircleImageView) view.findViewById(R.id.rank_user_info_avatar);
		//勋章
		medalText = (TextView) view.findViewById(R.id.rank_userinfo_medal);
		levelImage = (ImageView) view.findViewById(R.id.rank_user_info_level);
		liveStatusText = (TextView) view.findViewById(R.id.rank_user_info_live);
		nickText = (TextView) view.findViewById(R.id.rank_user_info_nick);
		sexImage = (ImageView) view.findViewById(R.id.rank_user_info_sex);
		ageText = (TextView) view.findViewById(R.id.rank_user_info_age);
		locationText = (TextView) view.findViewById(R.id.rank_user_info_location);
		introText = (TextView) view.findViewById(R.id.rank_user_info_desc);
		focusLayout = (RelativeLayout) view.findViewById(R.id.rank_user_focus_relativelayout);
		focusText = (TextView) view.findViewById(R.id.rank_user_focus_textview);
		adminEnterRoomLayout = view.findViewById(R.id.rank_userinfo_admin_enter_room_layout);
		joinGroupLayout = view.findViewById(R.id.rank_join_group_layout);
		passButton = (Button) view.findViewById(R.id.rank_userinfo_admin_pass);
		refuseButton = (Button) view.findViewById(R.id.rank_userinfo_admin_refuse);
		
		focusImage = (ImageView) view.findViewById(R.id.rank_user_focus_image);
		
		followCountText = (TextView) view.findViewById(R.id.rank_user_focus);
		enterRoomButton = (Button) view.findViewById(R.id.rank_userinfo_admin_enter_room);
		
		

		focusLayout.setOnClickListener(this);
		enterRoomButton.setOnClickListener(this);
		passButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
	
		// Unescapes HTML entities in the nick before it is displayed.
		nickText.setText(StringUtils.unescapeHtml(user.getNick()));
		
		// Requests a 200x200 sized avatar URL. The avatar150 placeholder shows while loading, on
		// failure and for an empty URL.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(user.getAvatar(), 200, 200, 0), avatarImage, imageOptions);
		
		 // Anchors get the anchor badge and the room-entry layout; everyone else gets the wealth
		 // badge. The drawable is found by name, so anchor level 3 resolves "anchor3" in the app
		 // package.
		 if (user.isAnchor()) {
			adminEnterRoomLayout.setVisibility(View.VISIBLE);
			levelImage.setImageResource(activity.getResources().getIdentifier("anchor" + user.getAnchorLevel(), "drawable", getActivity().getPackageName()));
	        } else {
	    	     adminEnterRoomLayout.setVisibility(View.GONE);
	             levelImage.setImageResource(activity.getResources().getIdentifier("wealth" + user.getWealthLevel(), "drawable", activity.getPackageName()));
	        }
		 
		 // Whether the join layout shows depends only on setHandler having been called before the
		 // view is created.
		 if(handler != null) {
			 joinGroupLayout.setVisibility(View.VISIBLE);
		 }else {
			 joinGroupLayout.setVisibility(View.GONE);
		 }
		 // bindUserInfo repeats the badge and layout choice above, then fills the remaining
		 // fields.
		 bindUserInfo();
		return view;
	}

	// 创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inSampleSize 4, bitmaps decode at a quarter of their width and height; together
		// with RGB_565 this keeps avatar memory low.
		options.inSampleSize = 4;
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar150).showImageOnFail(R.drawable.avatar150).showImageOnLoading(R.drawable.avatar150).cacheInMemory(true).cacheOnDisk(true).decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
		user = (User4Notice) getArguments().getSerializable("user");
		activity = getActivity();
	}
	
	
	
	
	
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_user_focus_relativelayout:
			// Logged-out users get no response to the click. Logged-in users cannot follow
			// themselves; this is checked by comparing the login id with the card's user id as
			// strings.
			if (LoginInfo.isLogin()) {
				if (LoginInfo.getUserId().equals(String.valueOf(user.getUserId()))) {
					String toast = activity.getResources().getString(R.string.chat_user_info_dialog_toast_not_follow_self);
					Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
					return;
				}
				RequestParams rp = new RequestParams();
				// Sends the opposite of the current state, so one control both follows and
				// unfollows. The UI changes only after onSuccess confirms.
				rp.put("follow", !followed);
				rp.put("userId", LoginInfo.getUserId());
				rp.put("followId", user.getUserId());
				rp.put("token", LoginInfo.getNewToken());
				rp.put("timeStamp", LoginInfo.getTimestamp());
				rp.put("random", LoginInfo.getRandom());
				// The response comes back through this dialog's onSuccess or onFailure, which
				// tells requests apart by the endpoint string.
				HttpHelper.getObject("https://www.live.example/spe-data/api/follow.htm", rp, this);
			}
			break;
		
		case R.id.rank_userinfo_admin_enter_room:
			ActivityNavigator.launchRoom(activity, user.getRoomId(), user.getPlat());
			dismiss(); // 关闭对话框
			break;
		case R.id.rank_userinfo_admin_pass:
			if (handler != null) {
				Message msg = handler.obtainMessage();
				// The handler receives what 1 for pass and 2 for refuse. The dialog is dismissed
				// whether or not a handler is set.
				msg.what = 1;
				msg.sendToTarget();
			}
			dismiss(); // 关闭对话框
			break;
		case R.id.rank_userinfo_admin_refuse:
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.sendToTarget();
			}
			dismiss(); // 关闭对话框
			break;
		}
	}

	@Override
	public void onFailure(String apiName, int statusCode, Header[] headrs, Throwable error, String rawData) {
		// Any failed request shows a generic network error toast; followed and the count stay
		// unchanged.
		String body = getResources().getString(R.string.toast_net_request_error);
		Toast.makeText(activity, body, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String apiName, int statusCode, Header[] headrs, org.json.JSONObject jo) {
		// Responses are routed by checking whether apiName contains each endpoint. A card response
		// toasts only when its status is not 1.
		if (apiName.indexOf("http://www.live.example/spe-data/api/getUserCard.htm") != -1) {

			int status = 0;
			try {
				if (false) {
					throw (org.json.JSONException) null;
				}
				status = jo.getInt("status");
				if (status == 1) {
					
				} else {
					String body = activity.getResources().getString(R.string.toast_access_data_fail);
					Toast.makeText(activity, body, Toast.LENGTH_LONG).show();
				}
				
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
			
		} else if (apiName.indexOf("https://www.live.example/spe-data/api/follow.htm") != -1) {
			try {
				// For the follow endpoint, status is a boolean, and true means the toggle took
				// effect.
				boolean arg_status = jo.getBoolean("status");
				if (arg_status) {
					// Flips followed and moves the count by one. For example, 10 followers while
					// not followed becomes 11, with the filled heart and the focused text.
					if (!followed) {
						followed = true;
						followedCount++;
						focusImage.setImageResource(R.drawable.focused_heart);
						focusText.setText(activity.getResources().getString(R.string.live_focused_text));
					} else {
						followed = false;
						followedCount--;
						focusImage.setImageResource(R.drawable.focus_heart);
						focusText.setText(activity.getResources().getString(R.string.live_focus_text));
					}
					String peopleStr = getActivity().getResources().getString(R.string.ren_follow);
					// The count text is the number, a space, then the ren_follow string.
					followCountText.setText(followedCount + " " + peopleStr);
					Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					// On a false status, the server's msg is shown and the state is left as it
					// was.
					Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void bindUserInfo() {
		if(!StringUtils.isEmpty(user.getIconUrl())) {
		}
		// Province and city are joined by a single space.
		locationText.setText(user.getProvince() + " " + user.getCity());
		ageText.setText(user.getAge()+"");
		// Only sex 1 shows the male icon; any other value shows the female icon.
		if(user.getSex()==1) {
			sexImage.setImageResource(R.drawable.male);
		} else {
			sexImage.setImageResource(R.drawable.female);
		}
		introText.setText(StringUtils.unescapeHtml(user.getIntro()));
		
		if (user.isAnchor()) {
			// 主播
			userNum = user.getUserNum();
			roomId = user.getRoomId();
			levelImage.setImageResource(activity.getResources().getIdentifier("anchor" + user.getAnchorLevel(), "drawable", activity.getPackageName()));
			adminEnterRoomLayout.setVisibility(View.VISIBLE);
			// A live anchor gets the live text on red; otherwise the not-live text shows on a
			// fixed colour.
			if (user.isLive()) {
			   liveStatusText.setText(R.string.live);
			   liveStatusText.setBackgroundColor(Color.RED);
			} else {
		       liveStatusText.setText(R.string.not_live);
		       liveStatusText.setBackgroundColor(0xFF7D7D7D);
			}
		
		} else {
			adminEnterRoomLayout.setVisibility(View.GONE);
			levelImage.setImageResource(activity.getResources().getIdentifier("wealth" + user.getWealthLevel(), "drawable", activity.getPackageName()));
		}	

		followedCount = user.getFollowedCount();
		String peopleStr = getActivity().getResources().getString(R.string.ren_follow);
		followCountText.setText(followedCount + " " + peopleStr);
		// The follow state comes from user only when logged in. Otherwise the hollow heart shows
		// and followed keeps its current value, which is false for a new dialog.
		if (LoginInfo.isLogin()) {
			if (user.isFollow()) {
				followed = true;
				focusImage.setImageResource(R.drawable.focused_heart);
				focusText.setText(activity.getResources().getString(R.string.live_focused_text));
			} else {
				followed = false;
				focusImage.setImageResource(R.drawable.focus_heart);
				focusText.setText(activity.getResources().getString(R.string.live_focus_text));
			}
		} else {
			focusImage.setImageResource(R.drawable.focus_heart);
			focusText.setText(activity.getResources().getString(R.string.live_focus_text));
		}
		
	}

}
