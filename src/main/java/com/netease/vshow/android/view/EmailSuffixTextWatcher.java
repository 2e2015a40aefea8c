/*
 * After each edit, rebuilds an AutoCompleteAdapter's items: the text before any "@" is joined with
 * each entry of AppConfig.emailSuffixes, then the adapter is refreshed and the drop-down shown.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.AppConfig;

class EmailSuffixTextWatcher implements TextWatcher {

    public void afterTextChanged(Editable editable) {
        // 初始化匹配的邮件后缀列表
        String text = editable.toString();
        adapter.items.clear();

        // Empty text leaves the list empty, but the adapter is still notified and the drop-down
        // still shown.
        if (text.length() > 0) {
            for (int i = 0; i < AppConfig.emailSuffixes.length; i++) {
                // The input is cut at its first "@", so "bob@x" becomes "bob" before each suffix
                // is appended. After the first pass the text holds no "@", so later passes leave
                // it unchanged.
                int aiindex = text.indexOf("@");
                if (aiindex != -1) {
                    text = text.substring(0, aiindex);
                }
                String finalSuffix = text + AppConfig.emailSuffixes[i];
                adapter.items.add(finalSuffix);
            }
        }
        adapter.notifyDataSetChanged();
        autoComplete.showDropDown();
    }

    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence cs, int start, int before, int count) {
    }

    EmailSuffixTextWatcher(AutoComplete autoComplete, AutoCompleteAdapter adapter) {
        this.autoComplete = autoComplete;
        this.adapter = adapter;
    }

    final AutoComplete autoComplete;
    final AutoCompleteAdapter adapter;
}
