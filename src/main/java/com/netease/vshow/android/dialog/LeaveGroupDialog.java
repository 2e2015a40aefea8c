/*
 * Confirmation dialog for leaving a chat group. On the positive button it sends an exit request
 * with the current LoginInfo credentials and the groupId argument, then dismisses itself. A
 * respCode of 200 shows a success toast and sends what=1 to the handler given by setHandler.
 * Otherwise, a server errorMsg is shown if present. JSON errors and transport failures show the
 * failure toast. Arguments are needed before onCreate, and a handler before a 200 reply.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

public class LeaveGroupDialog extends DialogFragment implements OnClickListener,
		ObjectResultListener {

	/** Message sent to the handler once the group is left. */
	public static final int LEAVE_GROUP_SUCCESS = 1;
	/** Message for a failed leave; the dialog shows a toast instead of sending it. */
	public static final int LEAVE_GROUP_FAIL = 2;

	private View rootView;
	private TextView tipText;
	private Handler handler;
	private String groupId;

	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
		rootView = inflater.inflate(R.layout.dialog_white_theme_layout, null,
				false);
		
		tipText = (TextView) rootView.findViewById(R.id.dialog_tv);
		tipText.setText(R.string.chat_quit_tip_text);

		Button negativeBtn = (Button) rootView
				.findViewById(R.id.negativeButton);
		negativeBtn.setText(R.string.chat_open_cancel_text);
		Button positiveBtn = (Button) rootView
				.findViewById(R.id.positiveButton);
		positiveBtn.setText(R.string.chat_open_ok_text);
		negativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Cached because the response callbacks arrive after dismiss(), when the fragment may be
		// detached.
		activity = getActivity();
		Bundle bundle = getArguments();
		// Only groupId comes from arguments. The credentials are read from LoginInfo at click
		// time.
		groupId = bundle.getString("groupId");
	}

	public void setHandler(Handler handler) {

		this.handler = handler;
	}

	@Override
	public void onClick(View button) {

		switch (button.getId()) {
		case R.id.negativeButton:

			dismiss();
			break;
		case R.id.positiveButton:

			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			// Unlike CreateGroupDialog, the credentials are fetched fresh when the button is
			// pressed, not when the dialog is created.
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			params.put("groupId", groupId);

			// dismiss() runs right after this call, so the callbacks below work from the cached
			// activity and handler.
			HttpHelper
					.getObject(
							"http://api.example/chat/inform/exit.htm",
							params, this);

			dismiss();
			break;
		default:
		}
	}

	@Override
	public void onSuccess(String requestAddress, int httpCode,
			Header[] headers, org.json.JSONObject result) {

		try {
			// A reply with no respCode or a non-200 code and no errorMsg shows nothing and sends
			// no message.
			if (result.has("respCode")
					&& result.getInt("respCode") == 200) {

				String string = activity.getResources().getString(
						R.string.chat_toast_leave_group_success);
				Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
				
				Message message = handler.obtainMessage();
				// The literal 1 equals LEAVE_GROUP_SUCCESS, which is the value a handler should
				// match.
				message.what = 1;
				message.sendToTarget();
				
			} else if(result.has("errorMsg")){
				// The server's errorMsg text is shown verbatim, with no local string.
				Toast.makeText(activity, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}

		} catch (org.json.JSONException e) {

			String string = activity.getResources().getString(
					R.string.chat_toast_leave_group_fail);
			// Covers both a missing respCode type and an errorMsg that is not a string.
			Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);

		}

	}

	@Override
	public void onFailure(String requestAddress, int httpCode,
			Header[] headers, Throwable throwable, String message) {

		String string = activity.getResources().getString(
				R.string.chat_toast_leave_group_fail);
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs while the fragment is attached, so getActivity() is usable here.
		getDialog().getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				getActivity().getResources().getDimensionPixelSize(
						R.dimen.dialog_with_white_theme_layout_height));
	}
}
