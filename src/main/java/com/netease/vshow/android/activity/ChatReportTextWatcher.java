/*
 * Keeps a ChatReportActivity's countTextView showing the remaining character budget as the report
 * text changes; only onTextChanged does any work.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChatReportTextWatcher implements TextWatcher {
  final ChatReportActivity activity;

  ChatReportTextWatcher(ChatReportActivity chatReportActivity) {
    this.activity = chatReportActivity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // shows how many of the 100 allowed characters remain, highlighted once exceeded
    float f = ChatReportActivity.calculateLength(text.toString().trim().toString());
    // Length is measured on the trimmed text and rounded up, so a length of 100.5 becomes 101 and
    // shows -1 in the highlight colour, while exactly 100 shows 0 in the normal colour.
    if (f > 100.0F) {
      this.activity.countTextView.setText("" + (100 - (int)Math.ceil(f)));
      this.activity.countTextView.setTextColor(-40448);
    }
    else {
      this.activity.countTextView.setText("" + (100 - (int)Math.ceil(f)));
      this.activity.countTextView.setTextColor(-12171706);
    }

  }
}
