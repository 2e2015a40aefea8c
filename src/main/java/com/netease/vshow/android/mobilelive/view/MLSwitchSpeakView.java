/*
 * Two-option toggle whose left and right labels come from an inflated layout. The whole view takes
 * clicks through a SwitchSpeakClickListener that receives this view. selectLeft and selectRight
 * keep leftSelected in step with the visuals: the chosen side gets the front background and
 * 0xffff0089 text, while the other goes transparent with light grey text.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

public class MLSwitchSpeakView extends FrameLayout {
    private final Context context;
    private ViewGroup container;
    SpeakSwitchListener switchListener;
    /**
     * Starts true, but the labels keep the layout's own styling until selectLeft or selectRight
     * runs.
     */
    boolean leftSelected = true;

    public MLSwitchSpeakView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added at wrap-content size, so the root's own size
        // attributes are not used.
        container = (ViewGroup) inflate(context, R.layout.ml_switch_speak_layout, null);
        addView(container, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setOnClickListener(new SwitchSpeakClickListener(this));
    }

    public MLSwitchSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MLSwitchSpeakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setSwitchListener(SpeakSwitchListener listener) {
        switchListener = listener;
    }

    public boolean isLeftSelected() {
        return leftSelected;
    }

    /**
     * Only updates state and appearance; switchListener is not called here.
     */
    public void selectLeft() {
        leftSelected = true;
        container.findViewById(R.id.ml_switch_left).setBackgroundResource(R.drawable.ml_switch_speak_front_bg);
        container.findViewById(R.id.ml_switch_right).setBackgroundResource(android.R.color.transparent);
        ((TextView) container.findViewById(R.id.ml_switch_left)).setTextColor(0xffff0089);
        ((TextView) container.findViewById(R.id.ml_switch_right)).setTextColor(0xfff4f4f4);
    }

    public void selectRight() {
        leftSelected = false;
        container.findViewById(R.id.ml_switch_left).setBackgroundResource(android.R.color.transparent);
        container.findViewById(R.id.ml_switch_right).setBackgroundResource(R.drawable.ml_switch_speak_front_bg);
        ((TextView) container.findViewById(R.id.ml_switch_left)).setTextColor(0xfff4f4f4);
        ((TextView) container.findViewById(R.id.ml_switch_right)).setTextColor(0xffff0089);
    }

}
