package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Tag of one report reason cell; ReportPopupWindow restyles both views when the reason is
 * toggled.
 */
public class ReportReasonHolder {
    public View reasonLayout;
    public TextView reasonText;
}
