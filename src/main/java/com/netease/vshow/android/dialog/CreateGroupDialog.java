/*
 * Confirmation dialog that, on its positive button, sends a create-chat-room request built from
 * the userId, token, timeStamp and random arguments, then dismisses itself. The server's respCode
 * picks the toast: 200 and 1001 also send what=1 to the handler given by setHandler, and 1000 only
 * shows a toast. A null result, a missing respCode or a JSON error shows the failure toast.
 * Arguments must be set before onCreate, and a handler before a 200 or 1001 response arrives.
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
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

public class CreateGroupDialog extends DialogFragment implements OnClickListener,
		ObjectResultListener {

	private View rootView;
	private TextView tipText;
	private Activity activity;
	private String userId;
	private String token;
	private String timeStamp;
	private String random;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before the dialog's content is set, so it is done here before the view is
		// returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A BitmapDrawable with no bitmap draws nothing, so only the layout's own background
		// shows.
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());

		rootView = inflater.inflate(R.layout.dialog_white_theme_layout, null,
				false);
		tipText = (TextView) rootView.findViewById(R.id.dialog_tv);
		tipText.setText(R.string.chat_open_tip_text);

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
		// Kept in a field because onSuccess and onFailure run after dismiss() on the positive
		// button, when the fragment may already be detached.
		activity = getActivity();
		// Arguments must be present; a missing key leaves the matching field null and it is sent
		// as such.
		Bundle bundle = getArguments();
		userId = bundle.getString("userId");
		token = bundle.getString("token");
		timeStamp = bundle.getString("timeStamp");
		random = bundle.getString("random");
	}

	/**
	 * onSuccess calls obtainMessage on this handler for respCode 200 or 1001, so it must be set
	 * before those responses.
	 */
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
			params.put("userId", userId);
			params.put("token", token);
			params.put("timeStamp", timeStamp);
			params.put("random", random);
			// This fragment receives the response callbacks. dismiss() follows at once and does
			// not wait for the reply.
			HttpHelper
					.getObject(
							"http://api.example/chat/room/new.htm",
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
			// A null result or one without respCode falls to the generic failure toast in the else
			// branch.
			if (null != result && result.has("respCode")) {

				// Only 200, 1000 and 1001 are handled. Any other code, such as 500, shows nothing
				// and sends no message.
				if (result.getInt("respCode") == 200) {
					String string = activity.getResources().getString(
							R.string.chat_toast_open_group_success);
					Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();

					Message message = handler.obtainMessage();
					message.what = 1;
					message.sendToTarget();

				} else if (result.getInt("respCode") == 1000) {

					String string = activity.getResources().getString(
							R.string.chat_toast_not_allow_open_group);
					Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();

				} else if (result.getInt("respCode") == 1001) {

					// 1001 shows its own toast but, like 200, still notifies the handler with
					// what=1.
					String string = activity.getResources().getString(
							R.string.chat_toast_one_group);
					Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
					Message message = handler.obtainMessage();
					message.what = 1;
					message.sendToTarget();
				}
			} else {

				String string = activity.getResources().getString(
						R.string.chat_toast_open_group_fail);
				Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
			}

		} catch (org.json.JSONException e) {

			String string = activity.getResources().getString(
					R.string.chat_toast_open_group_fail);
			Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			// Parse errors are reported to the tracker as well as shown to the user.
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onFailure(String requestAddress, int httpCode,
			Header[] headers, Throwable throwable, String message) {

		// Every transport failure shows the same toast, whatever httpCode or message is passed.
		String string = activity.getResources().getString(
				R.string.chat_toast_open_group_fail);
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Full width, with a fixed height from the dimension resource. It is applied in onStart
		// because the window is laid out by then.
		getDialog().getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(
						R.dimen.dialog_with_white_theme_layout_height));
	}
}
