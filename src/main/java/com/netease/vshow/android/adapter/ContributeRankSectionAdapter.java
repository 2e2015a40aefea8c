/*
 * Fills a sectioned list with two contribution ranking sections. Each row is built with a rank
 * medal or number, a level badge, a nickname and a score. Section 0 reads the first list, and when
 * that list is empty it shows a single empty-tip row, inflated lazily. Section 1 reads the second
 * list and may have no rows. The header views switch between two title styles, depending on the
 * section and on whether the second list has data. Tapping a row opens that user's info when the
 * context is a RoomActivity, and exceptions while building rows or handling taps are caught inside
 * those methods.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.lib.headerlistview.SectionAdapter;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜适配器
 *
 */
public class ContributeRankSectionAdapter extends SectionAdapter {

    /**
     * Nickname colour for rows whose isSVipUser is true; COLOR_GRAY is used otherwise.
     */
    private static final int COLOR_ORANGE = Color.parseColor("#ff420e");
    private static final int COLOR_GRAY = Color.parseColor("#353535");
    private Context context;
    /**
     * Backs section 0 and is replaced by setFirstRankList.
     */
    private List<ContributeRank> firstRankList;
    /**
     * Backs section 1 and starts empty.
     */
    private List<ContributeRank> secondRankList;
    /**
     * A single shared placeholder for an empty section 0; it has no holder tag.
     */
    private View emptyTipView;
    private boolean anchorMode = false;

    public ContributeRankSectionAdapter(Context context) {
        this.context = context;
        firstRankList = new ArrayList<ContributeRank>();
        secondRankList = new ArrayList<ContributeRank>();
    }

    private void createEmptyTipView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyTipView = inflater.inflate(
                R.layout.live_mobile_contribute_empty_tip_layout, null);
    }

    /**
     * Always two sections, even when both lists are empty.
     */
    @Override
    public int numberOfSections() {
        // 返回Section数量
        return 2;
    }

    /**
     * Section 0 never reports fewer than one row, which leaves room for the empty tip: 0 items
     * give 1 row, and 4 items give 4. Section 1 reports exactly its list size, which may be 0.
     */
    @Override
    public int numberOfRows(int section) {
        // 返回某个Section中Row的数量
        return section == 0 ? (firstRankList.size() > 0 ? firstRankList.size() : 1) : secondRankList.size();
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup arg3) {
        View rowView;
        Logger.log("demo_dev", "getRowView: dataList1.size(): " + firstRankList.size() + section);
        try {
            // Only the placeholder row of an empty section 0 reaches this branch.
            if (section == 0 && firstRankList.size() == 0) {
                Logger.log("demo_dev", "getRowView: 空" + row);

                if (emptyTipView == null) {
                    createEmptyTipView();
                }
                rowView = emptyTipView;
            } else {
                // The tip view carries no holder tag, so it is not reused as a rank row; a fresh
                // row is inflated instead.
                if (convertView == emptyTipView) {
                    convertView = null;
                }

                RankRowHolder itemHolder;
                rowView = convertView;

                try {
                    if (rowView == null) {
                        final LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView = inflater
                                .inflate(R.layout.live_contribute_rank_item, null);
                        itemHolder = new RankRowHolder(this);
                        itemHolder.rankIndexView = (TextView) rowView.findViewById(R.id.live_contribute_rank_index);
                        itemHolder.levelView = (ImageView) rowView.findViewById(R.id.live_contribute_rank_level);
                        itemHolder.nickView = (TextView) rowView.findViewById(R.id.live_contribute_rank_nick);
                        itemHolder.scoreView = (TextView) rowView.findViewById(R.id.live_contribute_rank_score);
                        itemHolder.dividerView = (ImageView) rowView.findViewById(R.id.live_contribute_rank_item_divider);
                        // The holder is stored as the row's tag, so recycled rows skip the view
                        // lookups.
                        rowView.setTag(itemHolder);
                    } else {
                        itemHolder = (RankRowHolder) rowView.getTag();
                    }

                    ContributeRank rank;
                    // Any section other than 0 reads the second list.
                    if (section == 0) {
                        rank = firstRankList.get(row);
                    } else {
                        rank = secondRankList.get(row);
                    }

                    // Ranks count from 1 within each section, so row 3 shows "4" and each section
                    // starts its own medals.
                    itemHolder.rankIndexView.setText(row + 1 + "");

                    // The first three rows of a section show medal backgrounds, so the number set
                    // above is cleared.
                    if (row < 3) {
                        itemHolder.rankIndexView.setTextColor(Color.parseColor("#f02c95"));
                        itemHolder.rankIndexView.setText("");
                        switch (row) {
                            case 0:
                                itemHolder.rankIndexView.setBackgroundResource(R.drawable.live_mobile_contribute_list_item_no_1);
                                break;
                            case 1:
                                itemHolder.rankIndexView.setBackgroundResource(R.drawable.live_mobile_contribute_list_item_no_2);
                                break;
                            case 2:
                                itemHolder.rankIndexView.setBackgroundResource(R.drawable.live_mobile_contribute_list_item_no_3);
                                break;
                        }
                    } else {
                        // Recycled rows may still hold a medal background, so it is cleared to
                        // transparent.
                        itemHolder.rankIndexView.setTextColor(Color.parseColor("#838383"));
                        itemHolder.rankIndexView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    if (!anchorMode) {
                        // The wealth level is clamped to 0..30 before the drawable name is built;
                        // e.g. 45 becomes "wealth30" and -2 becomes "wealth0".
                        int userLevel = rank.getWealthLevel() > 30 ? 30 : rank.getWealthLevel();
                        userLevel = userLevel < 0 ? 0 : userLevel;
                        int imageResource = context.getResources().getIdentifier(
                                "wealth" + userLevel, "drawable", context.getPackageName());
                        itemHolder.levelView.setImageResource(imageResource);
                    } else {
                        itemHolder.levelView.setImageResource(ChatMessage.getAnchorLevelImageSource(rank.getAnchorLevel()));
                    }

                    // Both branches set a colour, since a recycled row keeps its previous one.
                    if (rank.isSVipUser()) {
                        itemHolder.nickView.setTextColor(COLOR_ORANGE);
                    } else {
                        itemHolder.nickView.setTextColor(COLOR_GRAY);
                    }
                    itemHolder.nickView.setText(rank.getNick());
                    itemHolder.scoreView.setText(rank.getContributionValue() + "");

                    // The last row of section 0 hides its divider only when section 1 is empty;
                    // otherwise the divider separates it from the rows below.
                    if (section == 0) {
                        if (row == firstRankList.size() - 1 && secondRankList.size() == 0) {
                            itemHolder.dividerView.setVisibility(View.INVISIBLE);
                        } else {
                            itemHolder.dividerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The final row of section 1 hides its divider, and INVISIBLE keeps its
                        // space in the layout.
                        if (row == secondRankList.size() - 1) {
                            itemHolder.dividerView.setVisibility(View.INVISIBLE);
                        } else {
                            itemHolder.dividerView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            // When an exception escapes the outer block, the view passed in is returned as is, and
            // it may be null.
            rowView = convertView;
        }
        return rowView;
    }

    /**
     * Reuses the header view through its holder tag, and on every call sets which of the two
     * titles is visible.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup arg2) {
        // 获取Section Header的View
        SectionHeaderHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderHolder(this);
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent without attaching, so the parent's layout parameters
            // apply to the header.
            convertView = inflater.inflate(
                    R.layout.live_mobile_contribute_all_current_list_item_header_layout,
                    arg2, false);

            holder.titleView = convertView
                    .findViewById(R.id.live_mobile_contribute_all_current_title_1);
            holder.titleText = (TextView) convertView.findViewById(R.id.live_mobile_contribute_all_current_title_2);

            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        Logger.log("demo_dev", "getRowView: section: " + section);
        // Section 0 shows the first title view and hides the text title.
        if (section == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
        } else {
            // Section 1 shows its text title only when it has rows; with an empty second list,
            // both titles are hidden.
            if (secondRankList.size() > 0) {
                holder.titleView.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Two header view types, matching the two values returned by getSectionHeaderItemViewType.
     */
    @Override
    public int getSectionHeaderViewTypeCount() {
        // 返回Item总类型（SectionHeader + ItemRow）
        return 2;
    }

    /**
     * Reports a header for every section except section 0.
     */
    @Override
    public boolean hasSectionHeaderView(int section) {
        return !(section == 0);
    }

    /**
     * Each section uses its own header type, 0 or 1.
     */
    @Override
    public int getSectionHeaderItemViewType(int section) {
        return section;
    }

    @Override
    public long getItemId(int position) {
        // 返回Item ID
        return position;
    }

    /**
     * The placeholder row of an empty section 0 has no item, so null is returned for it.
     */
    @Override
    public Object getRowItem(int section, int row) {
        if (section == 0) {
            return firstRankList.size() > 0 ? firstRankList.get(row) : null;
        } else {
            return secondRankList.get(row);
        }
    }

    /**
     * The base handling runs first, and then the tapped rank is looked up.
     */
    @Override
    public void onRowItemClick(AdapterView<?> parent, View clickView, int section,
                  int row, long id) {
        super.onRowItemClick(parent, clickView, section, row, id);
        try {
            ContributeRank rank;
            // When section 0 is empty its only row is the tip, so this get throws; the catch
            // swallows the exception and the tap does nothing.
            if (section == 0) {
                rank = firstRankList.get(row);
            } else {
                rank = secondRankList.get(row);
            }
            // User info is opened only when the adapter was built with a RoomActivity context.
            if (rank != null && context instanceof RoomActivity) {
                SpanUtils.openUserInfo(((RoomActivity) context), rank.getUserId());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the tip view on first use, so its text can be set before the list has drawn the
     * empty row.
     */
    public void setEmptyTip(String str) {
        if (emptyTipView == null) {
            createEmptyTipView();
        }
        ((TextView) emptyTipView.findViewById(R.id.live_mobile_contribute_empty_tip)).setText(str);
    }

    /**
     * Replaces the section 0 data and refreshes the list; the list must not be null, since the row
     * counts read its size.
     */
    public void setFirstRankList(List<ContributeRank> firstRankList) {
        this.firstRankList = firstRankList;
        notifyDataSetChanged();
    }
}
