/*
 * Shows a board entry with a user's nick and the medal text they reached, and can hand out copies
 * of it. The nick is drawn in one of two colors, and the medal line is a fixed string resource
 * followed by the medal text. setUpgradeInfo fills this view's own inflated children and keeps the
 * values in fields. createView later builds a separate, detached copy from those same fields and
 * returns null until setUpgradeInfo has accepted non-empty input.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

public class BoardHighLevelUserUpgradeView extends RelativeLayout implements BoardContentProvider {

    /**
     * Nick color used when the stored highlighted flag is true; plainColor is used in every other
     * case.
     */
    private static final int emphasisColor = Color.parseColor("#ff420e");
    private static final int plainColor = Color.parseColor("#ffda58");

    private Context context;
    private SpannableString upgradeText;
    private String nickName;
    private boolean highlighted;

    private TextView nickView;
    private TextView medalView;

    public BoardHighLevelUserUpgradeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BoardHighLevelUserUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @SuppressLint("NewApi")
    public BoardHighLevelUserUpgradeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with this view as parent makes the layout's children this view's own, so the two
     * text views found here are the ones setUpgradeInfo writes.
     */
    private void initViews() {
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.live_board_high_level_user_upgrade_view_layout, this);
        nickView = (TextView) root.findViewById(R.id.live_board_high_level_upgrade_user_nick);
        medalView = (TextView) root.findViewById(R.id.live_board_high_level_upgrade_user_medal);
    }

    @Override
    public View createView() {
        // Both values start null, so nothing is built before setUpgradeInfo has stored a non-empty
        // nick and medal text.
        if (TextUtils.isEmpty(upgradeText) || TextUtils.isEmpty(nickName)) {
            return null;
        }

        // A fresh inflate with no parent, so the returned view is never this view and can be added
        // to another container.
        View view = View.inflate(context, R.layout.live_board_high_level_user_upgrade_view_layout, null);
        TextView nick = (TextView) view.findViewById(R.id.live_board_high_level_upgrade_user_nick);
        TextView upgrade = (TextView) view.findViewById(R.id.live_board_high_level_upgrade_user_medal);

        if (highlighted) {
            nick.setTextColor(emphasisColor);
        } else {
            nick.setTextColor(plainColor);
        }
        nick.setText(nickName + "");

        // The string resource goes in first and the medal text is appended after it; append copies
        // the SpannableString's spans into the text.
        upgrade.setText(R.string.level_up_tip_up_to);
        upgrade.append(upgradeText);

        return view;
    }

    public void setUpgradeInfo(SpannableString medals, String nick, boolean highlighted) {
        // Empty medals or nick returns at once, leaving the stored fields and the shown text as
        // they were.
        if (TextUtils.isEmpty(medals) || TextUtils.isEmpty(nick)) {
            return;
        }

        this.upgradeText = medals;
        this.nickName = nick;
        this.highlighted = highlighted;

        if (highlighted) {
            nickView.setTextColor(emphasisColor);
        } else {
            nickView.setTextColor(plainColor);
        }
        nickView.setText(nickName + "");

        medalView.setText(R.string.level_up_tip_up_to);
        medalView.append(upgradeText);
    }
}
