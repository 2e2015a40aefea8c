/*
 * Handles the server's reply to a pass-or-refuse decision on one group notice held by
 * ChatNoticeActivity. On respCode 200 it shows a toast chosen by the reply's pass flag, sets a new
 * status on every matching notice in activity.informs, and refreshes the list adapter. Every other
 * outcome ends in a toast.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.json.JSONObject;
import org.apache.http.Header;

public class GroupNoticeResponseHandler implements ObjectResultListener {

    final ChatNoticeActivity activity;
    private final GroupInform inform;

    public GroupNoticeResponseHandler(ChatNoticeActivity activity, GroupInform inform) {
        this.activity = activity;
        this.inform = inform;
    }

    @Override
    public void onFailure(String tag, int statusCode, Header[] headers, Throwable throwable, String response) {
        String text = activity.getResources().getString(R.string.toast_do_fail);
        Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String tag, int statusCode, Header[] headers, JSONObject responseJson) {
        try {
            // A reply without respCode counts as a failure. pass is read before the code, so a
            // reply that has respCode but lacks pass throws and reaches the generic failure toast
            // in the catch block.
            if (responseJson.has("respCode")) {
                boolean pass = responseJson.getBoolean("pass");
                int code = responseJson.getInt("respCode");
                if (code == 200) {
                    if (pass) { 
                        String text = activity.getResources().getString(R.string.chat_group_notice_toast_pass);
                        Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
                    } else {
                        String text = activity.getResources().getString(R.string.chat_group_notice_toast_refuse);
                        Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
                    }
                    // The loop scans the whole list rather than stopping at the first hit, so
                    // every entry with the same user and group name and type "17" gets the new
                    // status.
                    for (int i = 0; i < activity.informs.size(); i++) {
                        GroupInform temp = activity.informs.get(i);
                        if (temp.getUserId().equals(inform.getUserId())
                                && temp.getGroupName().equals(inform.getGroupName())
                                && temp.getType().equals("17")) {
                            if (pass) {
                                // Pass sets status "1" and refusal sets "2"; entries with another
                                // type, user or group keep their status.
                                temp.setStatus("1");
                            } else {
                                temp.setStatus("2");
                            }
                        }
                    }
                    // The adapter must be notified because the statuses were changed in place on
                    // the list's own items.
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // A non-200 reply without errorMsg shows nothing at all.
                    if (responseJson.has("errorMsg")) {
                        Toast.makeText(activity.context, responseJson.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                String text = activity.getResources().getString(R.string.toast_do_fail);
                Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            String text = activity.getResources().getString(R.string.toast_do_fail);
            Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
        }
    }

}
