/*
 * Handles the server reply to deleting one group notice. On success it removes that notice from
 * the activity's list, lowers the shown total and refreshes the adapter. Every other outcome shows
 * a toast. A reply without respCode, or one whose fields cannot be read, counts as a failure.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

public class DeleteNoticeResponseHandler implements ObjectResultListener {
	final ChatNoticeActivity activity;
	/**
	 * The notice the delete request was sent for; it is matched against the list by id.
	 */
	private final GroupInform notice;

	public DeleteNoticeResponseHandler(ChatNoticeActivity activity, GroupInform notice) {
		this.activity = activity;
		this.notice = notice;
	}

	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseBody) {
		Toast.makeText(this.activity.context,
				this.activity.getResources().getString(R.string.chat_group_notice_toast_delete_fail),
				Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
		try {
			if (response.has("respCode")) {
				if (response.getInt("respCode") == 200) {
					Toast.makeText(this.activity.context,
							this.activity.getResources().getString(
									R.string.chat_group_notice_toast_delete_success), Toast.LENGTH_SHORT).show();
					// Removes only the first entry whose id equals the deleted notice's id, then
					// stops, so the shifted indices are not walked.
					for (int i = 0; i < this.activity.informs.size(); i++) {
						GroupInform inform = this.activity.informs.get(i);
						if (this.notice.getId().equals(inform.getId())) {
							this.activity.informs.remove(i);
							break;
						}
					}

					// The total drops by one whether or not a match was found; with totalSize 5
					// the title shows the label followed by (4).
					this.activity.titleText.setText(this.activity.getResources().getString(R.string.chat_notice_num)+"(" +(--this.activity.totalSize) + ")");
					this.activity.adapter.notifyDataSetChanged();
					return;
				}
				// Any other code shows the server's errorMsg; if that field is missing, getString
				// throws and the catch shows the generic failure toast.
				String errorMsg = response.getString("errorMsg");
				Toast.makeText(this.activity.context, errorMsg, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this.activity.context,
					this.activity.getResources().getString(
							R.string.chat_group_notice_toast_delete_fail), Toast.LENGTH_SHORT).show();
			return;
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			Toast.makeText(this.activity.context,
					this.activity.getResources().getString(R.string.chat_group_notice_toast_delete_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
