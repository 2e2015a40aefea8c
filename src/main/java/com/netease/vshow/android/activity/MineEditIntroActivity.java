/*
 * Edits the profile intro with a live count of characters left out of 30. IntroTextWatcher is
 * added before the stored "intro" is put into the field. It reports through onTextValid or
 * onTextTooLong, and both redraw the count. onResponse reads the validation reply and returns the
 * field's text only when code is 0.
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
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人简介修改界面：最多 30 个字，提交前由 validate.htm 检查，通过后返回 "intro"
 */
public class MineEditIntroActivity extends MineEditBaseActivity implements ApiCallback {

    EditText introEdit;
    TextView countText;
    Button submitButton;
    private Button closeButton;

    private void initViews() {
        introEdit = (EditText) findViewById(R.id.mine_et_edit_intro);
        countText = (TextView) findViewById(R.id.mine_edit_intro_count);
        submitButton = (Button) findViewById(R.id.mine_btn_edit_ok);
        closeButton = (Button) findViewById(R.id.mine_btn_edit_cancel);

        introEdit.addTextChangedListener(new IntroTextWatcher(this));
        // A missing intro starts the field empty.
        String intro = getIntent().getStringExtra("intro");
        // Set after the watcher, so the count shows from the start.
        introEdit.setText(intro == null ? "" : intro);
        introEdit.setSelection(introEdit.getText().length());

        submitButton.setOnClickListener(new IntroSubmitListener(this));
        closeButton.setOnClickListener(new IntroCloseListener(this));
    }

    /**
     * 还能输入的字数（两个 GBK 字节算一个字）
     */
    private void showLeftCount(String text) {
        // Integer division drops an odd byte: "ab" is 2 bytes and leaves 29, "你好" is 4 bytes and
        // leaves 28, and a single ASCII letter still leaves 30.
        countText.setText(String.valueOf(30 - StringUtils.getGbkLength(text) / 2));
    }

    final void onTextValid(String text) {
        showLeftCount(text);
    }

    /**
     * 超出时显示负数，即超出的字数
     */
    final void onTextTooLong(String text) {
        showLeftCount(text);
    }

    @Override
    public void onError(int errorCode) {
        // The error code is appended to the network error text.
        Toast.makeText(this, getResources().getString(R.string.toast_net_error) + errorCode, Toast.LENGTH_LONG).show();
    }

    /**
     * validate.htm 的结果：code 为 0 时返回简介，否则提示 msg
     */
    @Override
    public void onResponse(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // A missing code or msg key throws JSONException and ends in the plain network error
            // toast.
            if (object.getInt("code") == 0) {
                Intent intent = new Intent();
                // The text is read from the field at the moment the reply arrives.
                intent.putExtra("intro", introEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, object.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            Toast.makeText(this, getResources().getString(R.string.toast_net_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_edit_intro);
        getWindow().setBackgroundDrawable(null);
        initViews();
    }
}
