/*
 * Shows a renewal reminder for an item and, on a tap, may fetch the item's details and open a
 * purchase screen. setData fills the fields that updateViews reads in onCreateView, so it must be
 * called before the view is created. The root view starts hidden, and IconLoadListener shows it
 * once the icon loads. The close button removes the fragment. A tap on the card or the go button
 * starts a lookup for car, prop and vip items, then removes the fragment at once. The response is
 * handled in onSuccess or onFailure through the activity saved in onAttach.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class PropRenewalRemindFragment extends Fragment implements
		View.OnClickListener, ObjectResultListener {
	private Activity activity;
	/**
	 * Package-private so IconLoadListener can make it visible.
	 */
	View rootView;

	private TextView remindTipText;
	private TextView nameText;
	private TextView expireHintText;
	private TextView contentText;
	private ImageView iconView;
	private ImageView closeButton;

	String amount;
	String itemId;
	String itemType;
	String iconUrl;
	String subtitle;
	String content;
	String title;

	private void updateViews() {
		// tip1 is a format string filled with amount.
		remindTipText.setText(String.format(getResources().getString(
				R.string.item_renewal_remind_tip1), amount));
		nameText.setText(title);
		expireHintText.setText(getResources().getString(
				R.string.item_renewal_remind_tip3));
		contentText.setText(content);
		// Loads asynchronously; IconLoadListener shows the root view when loading completes.
		ImageLoader.getInstance().displayImage(iconUrl, iconView,
				new IconLoadListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_renewal_remind_fragment,
				null);
		rootView = v;
		// Hidden until the icon loads, so the reminder never appears without its image.
		rootView.setVisibility(View.GONE);
		remindTipText = (TextView) v
				.findViewById(R.id.item_renewal_remind_tip1);
		nameText = (TextView) v.findViewById(R.id.item_renewal_remind_tip2);
		expireHintText = (TextView) v
				.findViewById(R.id.item_renewal_remind_tip3);
		contentText = (TextView) v
				.findViewById(R.id.item_renewal_remind_content);
		iconView = (ImageView) v.findViewById(R.id.item_renewal_remind_icon);
		closeButton = (ImageView) v
				.findViewById(R.id.item_renewal_remind_close);

		closeButton.setOnClickListener(this);
		v.findViewById(R.id.item_renewal_remind_go).setOnClickListener(
				this);
		v.findViewById(R.id.item_renewal_remind).setOnClickListener(
				this);
		updateViews();
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void setData(String itemId, String amount, String itemType,
			String iconUrl, String subtitle, String content, String title) {
		this.itemId = itemId;
		this.amount = amount;
		this.itemType = itemType;
		this.iconUrl = iconUrl;
		this.subtitle = subtitle;
		this.content = content;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_renewal_remind_close:
			dismissFragment();
			break;
		case R.id.item_renewal_remind_go:
		case R.id.item_renewal_remind:
			// itemType must not be null here, or equals throws. Types outside the listed ones only
			// dismiss the fragment.
			if (itemType.equals("knight")) {
				openLiveActivityIfNeeded();
			} else if (itemType.equals("car") || itemType.equals("prop")
					|| itemType.equals("vip")) {
				requestItemInfo(itemId);
			}
			// The fragment is removed right after the request starts, so the response arrives
			// after removal. For this reason the callbacks use the activity saved in onAttach,
			// because getActivity() can return null once the fragment is detached.
			dismissFragment();
			break;
		default:
			break;
		}
	}

	private void requestItemInfo(String itemId) {
		RequestParams params = new RequestParams();
		// The user's login values from LoginInfo plus itemId. The result comes back to this
		// fragment through its ObjectResultListener callbacks.
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("userId", LoginInfo.getUserId());
		params.put("random", LoginInfo.getRandom());
		params.put("itemId", itemId);
		HttpHelper.getObject(
				"http://www.vendor.example/spe-data/api/item/getItem.htm",
				params, this);
	}

	private void dismissFragment() {
		// Needs an attached activity, so it runs before any detach.
		android.support.v4.app.FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
		trans.remove(this);
		trans.commit();
	}

	private void openLiveActivityIfNeeded() {
		if (activity instanceof LiveActivity) {
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String content) {
		Logger.log("zhangsan", content);
		// Uses the saved activity, because the fragment has already been removed by now.
		Resources res = activity.getResources();
		String hint = res.getString(R.string.app_alarm_remind_tip);
		Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		// Only responses for the item lookup are handled; any other URL is ignored.
		boolean requestItemInfo = "http://www.vendor.example/spe-data/api/item/getItem.htm"
				.equals(url);
		if (requestItemInfo) {
			try {
				// Any code other than 200 shows the toast_token_verify_fail_please_relogin message
				// instead of opening the purchase screen.
				if (response.getInt("code") == 200) {
					double balance = response.getDouble("balance");
					JSONObject jsonProp = response.getJSONObject("item");
					Prop prop = new Prop();
					prop.setCategory(jsonProp.getString("category"));
					prop.setAutoUse(jsonProp.getBoolean("autoUse"));
					// brief, createTime and description are optional and default to "", the
					// current time and "". Every other field is required: a missing one throws
					// JSONException, which skips the purchase screen and is reported to the
					// tracker.
					if (!jsonProp.isNull("brief")) {
						prop.setBrief(jsonProp.getString("brief"));
					} else {
						prop.setBrief("");
					}
					if (!jsonProp.isNull("createTime")) {
						prop.setCreateTime(jsonProp.getLong("createTime"));
					} else {
						prop.setCreateTime(System.currentTimeMillis());
					}
					if (!jsonProp.isNull("description")) {
						prop.setDescription(jsonProp.getString("description"));
					} else {
						prop.setDescription("");
					}
					prop.setEquipId(jsonProp.getInt("equipId"));
					prop.setExclusive(jsonProp.getInt("exclusive"));
					prop.setImage(jsonProp.getString("image"));
					prop.setItemId(jsonProp.getInt("itemId"));
					prop.setName(jsonProp.getString("name"));
					prop.setPackType(jsonProp.getInt("packType"));
					prop.setPriceMonth(jsonProp.getDouble("priceMonth"));
					prop.setPriceYear(jsonProp.getDouble("priceYear"));
					prop.setStatus(jsonProp.getInt("status"));
					prop.setUseType(jsonProp.getInt("useType"));

					Intent intent = new Intent(activity,
							PropPurchaseActivity.class);
					// The balance is passed as a double extra, and the filled Prop goes with it to
					// PropPurchaseActivity.
					intent.putExtra("UserBoCoin", balance);
					intent.putExtra("Prop", prop);
					activity.startActivity(intent);
				} else {
					Resources res = activity.getResources();
					String hint = res
							.getString(R.string.toast_token_verify_fail_please_relogin);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}
}
