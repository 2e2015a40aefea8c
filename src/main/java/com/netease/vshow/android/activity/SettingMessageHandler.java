/*
 * Dispatches SettingActivity's network-check messages by their what code. Code 100 starts a
 * SettingNetCheckThread so the ping report is sent off the handler's thread. Codes 103 and 104
 * show success or failure toasts, 105 shows a disconnected toast, and 101 and 102 only dismiss.
 * Every case except 100 dismisses the activity's progressDialog.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(final SettingActivity sSettingActivity) {
        this.activity = sSettingActivity;
    }

    public void handleMessage(final Message message) {
        // The default branch sits between cases, but its position does not matter because every
        // case ends in break; unknown codes do nothing.
        switch (message.what) {
            case 100: {
                new SettingNetCheckThread(this).start();
                break;
            }
            default: {
                break;
            }
            case 103: {
                Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.check_net_success), Toast.LENGTH_SHORT).show();
                this.activity.progressDialog.dismiss();
                break;
            }
            case 104: {
                Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.check_net_failure), Toast.LENGTH_SHORT).show();
                this.activity.progressDialog.dismiss();
                break;
            }
            case 101: {
                this.activity.progressDialog.dismiss();
                break;
            }
            case 102: {
                this.activity.progressDialog.dismiss();
                break;
            }
            case 105: {
                Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.toast_net_disconnect), Toast.LENGTH_SHORT).show();
                this.activity.progressDialog.dismiss();
                break;
            }
        }
    }
}
