/*
 * Runnable that asks the input method manager to show the soft keyboard for the owner's inputEdit,
 * passing flag 0, using the owner's context to get the service.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final LiveGiftNumberSendView owner;

    ShowKeyboardTask(LiveGiftNumberSendView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.inputEdit, 0);
    }

}
