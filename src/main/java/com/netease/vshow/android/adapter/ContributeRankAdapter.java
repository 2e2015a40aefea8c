/*
 * Feeds a list view with contribution ranking rows, each showing a rank, level badge, nickname and
 * score. When the rank list is empty, the adapter reports a single row and serves a shared
 * empty-tip view in its place; that view is inflated lazily. setEmptyTip sets the tip's text and
 * may be called before any row is drawn. setRankList swaps the data and refreshes the list.
 * setAnchorMode chooses between wealth-level and anchor-level badges for rows drawn afterwards.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜适配器
 *
 */
public class ContributeRankAdapter extends BaseAdapter {

    /**
     * Nickname colour for users whose isSVipUser is true; COLOR_GRAY is used for everyone else.
     */
    private static final int COLOR_ORANGE = Color.parseColor("#ff420e");
    private static final int COLOR_GRAY = Color.parseColor("#353535");

    private Context context;
    private List<ContributeRank> rankList;
    /**
     * A single instance reused for the empty state; it carries no holder tag.
     */
    private View emptyTipView;
    private boolean anchorMode = false;

    public ContributeRankAdapter(Context context) {
        this.context = context;
        rankList = new ArrayList<ContributeRank>();
    }

    /**
     * Keeps the given list as is, so it must not be null, because getCount reads its size.
     */
    public ContributeRankAdapter(Context context,
                                 List<ContributeRank> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    private void createEmptyTipView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyTipView = inflater.inflate(
                R.layout.live_mobile_contribute_empty_tip_layout, null);
    }

    /**
     * Creates the tip view on first use, so the text can be set before the list has ever asked for
     * the empty row.
     */
    public void setEmptyTip(String str) {
        if (emptyTipView == null) {
            createEmptyTipView();
        }
        ((TextView) emptyTipView.findViewById(R.id.live_mobile_contribute_empty_tip)).setText(str);
    }

    /**
     * Replaces the backing list and asks the list view to redraw; the list must not be null.
     */
    public void setRankList(List<ContributeRank> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    /**
     * 设置是否为主播模式: 主播模式时显示主播等级，否则显示普通用户等级
     */
    public void setAnchorMode(boolean flag) {
        // Triggers no refresh by itself; only rows drawn afterwards use the new mode.
        anchorMode = flag;
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the empty tip has a place; e.g. 0 ranks give a
        // count of 1, and 5 ranks give 5.
        return rankList.size() > 0 ? rankList.size() : 1;
    }

    @Override
    public Object getItem(int arg0) {
        // The placeholder row of an empty list has no item, so null is returned for it.
        return rankList.size() > 0 ? rankList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View rowView;
        // Only the placeholder row of an empty list takes this branch.
        if (position == 0 && rankList.size() == 0) {
            if (emptyTipView == null) {
                createEmptyTipView();
            }
            rowView = emptyTipView;
        } else {
            // The tip view has no holder tag, so reusing it as a rank row would give a null
            // holder; dropping it forces a fresh inflation.
            if (convertView == emptyTipView) {
                convertView = null;
            }

            ContributeRankHolder holder;
            rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.live_contribute_rank_item,
                        null);
                // The holder is stored as the row's tag, so a recycled row skips the findViewById
                // lookups.
                holder = new ContributeRankHolder(this);

                holder.rankIndexView = (TextView) rowView
                        .findViewById(R.id.live_contribute_rank_index);
                holder.levelView = (ImageView) rowView
                        .findViewById(R.id.live_contribute_rank_level);
                holder.nickView = (TextView) rowView
                        .findViewById(R.id.live_contribute_rank_nick);
                holder.scoreView = (TextView) rowView
                        .findViewById(R.id.live_contribute_rank_score);
                holder.dividerView = (ImageView) rowView
                        .findViewById(R.id.live_contribute_rank_item_divider);
                rowView.setTag(holder);
            } else {
                holder = (ContributeRankHolder) rowView.getTag();
            }
            ContributeRank rank = rankList.get(position);

            // Rank text counts from one, so position 3 shows "4".
            holder.rankIndexView.setText(position + 1 + "");

            // The top three rows show a medal background instead of a number, so the text set
            // above is cleared.
            if (position < 3) {
                holder.rankIndexView
                        .setTextColor(Color
                                .parseColor("#f02c95"));
                holder.rankIndexView.setText("");
                switch (position) {
                    case 0:
                        holder.rankIndexView
                                .setBackgroundResource(R.drawable.live_mobile_contribute_list_item_no_1);
                        break;
                    case 1:
                        holder.rankIndexView
                                .setBackgroundResource(R.drawable.live_mobile_contribute_list_item_no_2);
                        break;
                    case 2:
                        holder.rankIndexView
                                .setBackgroundResource(R.drawable.live_mobile_contribute_list_item_no_3);
                        break;
                }
            } else {
                // Recycled rows may still carry a medal background, so it is reset to transparent
                // here.
                holder.rankIndexView.setTextColor(Color.parseColor("#838383"));
                holder.rankIndexView.setBackgroundColor(Color.TRANSPARENT);
            }

            if (!anchorMode) {
                // The wealth level is clamped to 0..30 before the drawable name is built; e.g. 45
                // gives "wealth30" and -2 gives "wealth0".
                int userLevel = rank.getWealthLevel() > 30 ? 30 : rank
                        .getWealthLevel();
                userLevel = userLevel < 0 ? 0 : userLevel;
                // Looks up the badge by its name at runtime rather than by a compiled resource id.
                int imageResource = context.getResources().getIdentifier(
                        "wealth" + userLevel, "drawable",
                        context.getPackageName());
                holder.levelView.setImageResource(imageResource);
            } else {
                holder.levelView.setImageResource(ChatMessage
                        .getAnchorLevelImageSource(rank.getAnchorLevel()));
            }

            // Both branches set a colour because a recycled row keeps whatever colour it had
            // before.
            if (rank.isSVipUser()) {
                holder.nickView.setTextColor(COLOR_ORANGE);
            } else {
                holder.nickView.setTextColor(COLOR_GRAY);
            }
            holder.nickView.setText(rank.getNick());
            holder.scoreView.setText(rank.getContributionValue() + "");

            // The last row hides its divider but keeps the space, since an INVISIBLE view still
            // takes part in layout.
            if (position == rankList.size() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return rowView;
    }

}
