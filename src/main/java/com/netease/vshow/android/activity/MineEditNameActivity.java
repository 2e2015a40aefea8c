/*
 * Edits a nickname and returns it to the calling screen. onCreate reads the nickName and userId
 * extras and prefills the field. validateNick posts userId and the typed nick, then disables OK
 * until a reply arrives. onResponse with code 0 puts the text in a result intent and finishes;
 * code 1 shows the mine_edit_toast_input_2_10 toast, and other codes show the server's msg.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 姓名修改界面
 */
public class MineEditNameActivity extends MineEditBaseActivity implements ApiCallback {


    Button okButton;
    private Button cancelButton;
    private EditText nameEdit;
    TextView hintView;
    private String nickName;
    private String userId;

    private void initViews() {
        okButton = (Button) findViewById(R.id.mine_btn_edit_ok);
        cancelButton = (Button) findViewById(R.id.mine_btn_edit_cancel);
        nameEdit = (EditText) findViewById(R.id.mine_et_edit_name);
        hintView = (TextView) findViewById(R.id.mine_edit_name_hint);
        if (nickName != null)
            nameEdit.setText(nickName);

        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        okButton.setOnClickListener(new NameSaveListener(this));

        cancelButton.setOnClickListener(new NameClearListener(this));
    }

    /**
     * Sends the field's current text, not the original nickName; the reply comes back to this
     * activity's onResponse or onError.
     */
    final void validateNick() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("nick", nameEdit.getText().toString());
        HttpHelper.postForm("http://www.live-host.example/spe-data/api/validateNick.htm", params, HttpHelper.userAgentHeaders(this), this);
        // Disabling OK keeps a second tap from posting again while this request is pending.
        okButton.setEnabled(false);
    }

    /**
     * The caller reads the new name from the result intent's nickName extra; finish ends the
     * screen with RESULT_OK.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("nickName", nameEdit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    final void closeActivity() {
        finish();
    }

    @Override
    public void onError(int errorCode) {
        Toast.makeText(this, getResources().getString(R.string.toast_net_error) + errorCode, Toast.LENGTH_LONG).show();
        // Re-enables OK so the user can retry; the toast text ends with the raw error code.
        okButton.setEnabled(true);
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // getInt and getString throw JSONException when code or msg is missing, so such
            // replies take the catch path and re-enable OK.
            int code = object.getInt("code");
            String msg = object.getString("msg");
            if (code == 0) {
                this.returnResult();
            } else if (code == 1) {
                Toast.makeText(this, getResources().getString(R.string.mine_edit_toast_input_2_10), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            Toast.makeText(this, getResources().getString(R.string.toast_net_error), Toast.LENGTH_LONG).show();
            okButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_edit_name);
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so nickName and userId may be null.
        // initViews runs afterwards so that it can prefill the field.
        try {
            nickName = intent.getStringExtra("nickName");
            userId = intent.getStringExtra("userId");
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        initViews();
    }


}
