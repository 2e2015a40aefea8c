/*
 * Shows a board entry of two lines: a guard's nick, then a notice string with the promotion name
 * filled in. setGuardInfo writes into this view's own text view and keeps the values in fields.
 * createView builds a detached copy from those fields and returns null until setGuardInfo has
 * accepted non-empty input. In both places the text view is given the same width and centering,
 * and the nick and notice are given the same colors.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

public class BoardPromoteGuardView extends RelativeLayout implements BoardContentProvider {

    private static final int emphasisColor = Color.parseColor("#ff420e");
    private static final int plainColor = Color.parseColor("#ffda58");

    private Context context;
    private String guardNick;
    private String promoteName;
    private boolean highlighted;

    private TextView infoView;

    public BoardPromoteGuardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BoardPromoteGuardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @SuppressLint("NewApi")
    public BoardPromoteGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The info view's layout params are replaced here with a width of the screen width less
     * dipToPx(context, 102), centered in this layout. The height follows the wrapped text.
     */
    private void initViews() {
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.live_board_promote_guard_view_layout, this);
        infoView = (TextView) root.findViewById(R.id.live_board_promote_guard_info);
        RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(
                DeviceUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 102), LayoutParams.WRAP_CONTENT);
        pr.addRule(RelativeLayout.CENTER_IN_PARENT);
        infoView.setLayoutParams(pr);
    }

    @Override
    public View createView() {
        // Null until setGuardInfo has stored a non-empty nick and promotion name.
        if (TextUtils.isEmpty(guardNick) || TextUtils.isEmpty(promoteName)) {
            return null;
        }

        // A fresh parentless inflate does not get the params set in initViews, so the width and
        // centering are applied again to this copy.
        View view = View.inflate(context, R.layout.live_board_promote_guard_view_layout, null);
        TextView text = (TextView) view.findViewById(R.id.live_board_promote_guard_info);
        RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(
                DeviceUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 102), LayoutParams.WRAP_CONTENT);
        pr.addRule(RelativeLayout.CENTER_IN_PARENT);
        text.setLayoutParams(pr);
        // The text color covers the whole TextView: the nick shows it, while the notice part is
        // overridden by its white span.
        if (highlighted) {
            text.setTextColor(emphasisColor);
        } else {
            text.setTextColor(plainColor);
        }

        // The nick fills the first line and the appended newline starts the notice on the second.
        text.setText(guardNick);
        text.append("\n");

        // Every "XXX" in the resource string is replaced by promoteName. For example, "to XXX"
        // with "Knight" gives "to Knight". A resource without "XXX" is used unchanged.
        String info = getContext().getResources().getString(R.string.live_board_promote_guard_promote_notice)
                .replace("XXX", promoteName);

        SpannableString pension = new SpannableString(info);
        ForegroundColorSpan wss = new ForegroundColorSpan(Color.WHITE);
        // The white span covers exactly the notice, from 0 to its length, so only that text turns
        // white and the nick keeps its color.
        pension.setSpan(wss, 0, pension.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.append(pension);

        return view;
    }

    public void setGuardInfo(String nick, String promote, boolean highlighted) {
        // Empty nick or promotion name returns early and keeps the previous fields and text.
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(promote)) {
            return;
        }
        this.guardNick = nick;
        this.promoteName = promote;
        this.highlighted = highlighted;

        if (this.highlighted) {
            infoView.setTextColor(emphasisColor);
        } else {
            infoView.setTextColor(plainColor);
        }

        infoView.setText(guardNick);
        infoView.append("\n");

        String info = getContext().getResources().getString(R.string.live_board_promote_guard_promote_notice)
                .replace("XXX", promoteName);

        SpannableString pension = new SpannableString(info);
        ForegroundColorSpan wss = new ForegroundColorSpan(Color.WHITE);
        pension.setSpan(wss, 0, pension.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        infoView.append(pension);
    }

}
