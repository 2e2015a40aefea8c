/*
 * After each edit, rebuilds an EmailSuffixAdapter's items: the text before any "@" is joined with
 * each entry of RegisterAutoComplete.emailSuffixes, then the adapter is refreshed and the
 * drop-down shown.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterEmailSuffixTextWatcher implements TextWatcher {

    RegisterEmailSuffixTextWatcher(RegisterAutoComplete autoComplete, EmailSuffixAdapter adapter) {
        this.autoComplete = autoComplete;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 初始化匹配的邮件后缀列表
        String text = editable.toString();
        adapter.items.clear();
        // For empty text no candidates are added, but the adapter is still notified and the
        // drop-down still shown.
        if (text.length() > 0) {
            for (int i = 0; i < RegisterAutoComplete.emailSuffixes.length; i++) {
                // The input is cut at its first "@", so "amy@q" becomes "amy" before each suffix
                // is added. Once cut, the text has no "@", so later passes leave it alone.
                int aiindex = text.indexOf("@");
                if (aiindex != -1) {
                    text = text.substring(0, aiindex);
                }
                String finalSuffix = text + RegisterAutoComplete.emailSuffixes[i];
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

    final RegisterAutoComplete autoComplete;
    final EmailSuffixAdapter adapter;

}
