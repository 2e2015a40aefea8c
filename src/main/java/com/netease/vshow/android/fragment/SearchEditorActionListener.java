/*
 * When the editor reports IME_NULL, which Android uses for an Enter key press, sends the chat
 * input's message through sendMessage; returning false leaves the key event to default handling.
 */
package com.netease.vshow.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ChatInputFragment this$0;

    SearchEditorActionListener(ChatInputFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL) {
            String searchString = this$0.messageEdit.getText().toString();
            this$0.sendMessage();
        }
        return false;
    }
}
