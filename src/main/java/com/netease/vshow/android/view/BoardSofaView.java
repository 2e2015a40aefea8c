/*
 * Lays out a row of sofa seats. A header icon shows how many seats hold a user out of a fixed 6,
 * followed by one cell per entry with the entry's avatar and nick. setSofaList clears and rebuilds
 * the container on each call. The icon's click listener gets this view, and each cell's listener
 * gets this view, the cell's index and its SofaEntity. The two callback fields are package-private
 * and are set only through their setters.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BoardSofaView extends LinearLayout {

    /**
     * Nick color for entries whose isSVipUser() is true.
     */
    private static final int accentColor = Color.parseColor("#ff420e");
    private Context context;
    /**
     * Built in init. It shows the same empty-avatar drawable for an empty URI, on failure and
     * while loading, and caches images in memory and on disk.
     */
    private DisplayImageOptions imageOptions;
    private LinearLayout sofaContainer;
    SofaClickCallback clickListener;
    SofaSelectListener sofaListener;

    public BoardSofaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BoardSofaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @SuppressLint("NewApi")
    public BoardSofaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * The label reads "userNum/allSofaNum", so two occupied seats give "2/6". The icon is fixed at
     * 55dp wide.
     */
    private View createIconView(int allSofaNum, int userNum) {
        View view = View.inflate(context, R.layout.live_board_sofa_icon_view, null);
        TextView tv = (TextView) view.findViewById(R.id.live_board_sofa_icon_text);
        tv.setText(userNum + "/" + allSofaNum);
        LinearLayout.LayoutParams pr = new LinearLayout.LayoutParams(DensityUtils.dipToPx(getContext(), 55),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(pr);
        view.setOnClickListener(new SofaIconClickListener(this));
        return view;
    }

    /**
     * Zero width with weight 1.0 means that, in a horizontal container, the cells split the width
     * left after the icon equally.
     */
    private View createSofaView(int pos, SofaEntity sofa) {
        View view = View.inflate(context, R.layout.live_board_sofa_view, null);
        TextView nick = (TextView) view.findViewById(R.id.live_board_sofa_nick);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.live_board_sofa_avatar);
        LinearLayout.LayoutParams pr = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        view.setLayoutParams(pr);

        // The avatar is requested as a 100 by 100 thumbnail only when the URL is non-null. A null
        // URL leaves the layout's own image.
        if(sofa.getAvatar() != null) {
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtils.getThumbnailUrl(sofa.getAvatar(), 100, 100, 0), avatar, imageOptions);
        }
        // Nick text is set only for a non-null, non-empty nick, with HTML entities unescaped. The
        // last color call decides: accentColor for SVIP users, white otherwise.
        if(sofa.getNick() != null && !sofa.getNick().equals("")) {
            nick.setText(StringUtils.unescapeHtml(sofa.getNick()));
            nick.setTextColor(context.getResources().getColor(R.color.live_float_nick_color));
            nick.setTextColor(Color.WHITE);
            if (sofa.isSVipUser()) {
                nick.setTextColor(accentColor);
            } else {
                nick.setTextColor(Color.WHITE);
            }
        }

        // pos is the entry's index in the list, counted from 0 by setSofaList.
        view.setOnClickListener(new SofaItemClickListener(this, pos, sofa));

        return view;
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.live_board_sofa_empty_avatar)
                .showImageOnFail(R.drawable.live_board_sofa_empty_avatar)
                .showImageOnLoading(R.drawable.live_board_sofa_empty_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.live_board_sofa_view_layout, this);
        sofaContainer = (LinearLayout) root.findViewById(R.id.live_board_sofa_sofa_view);
    }

    /**
     * Counts entries whose userId is non-empty, so ids "a", "" and "b" give 2. An empty list gives
     * 0.
     */
    private int countValidUsers(List<SofaEntity> sofas) {
        int count = sofas.size();
        int result = 0;
        for(int i=0; i<count; i++) {
            if(!TextUtils.isEmpty(sofas.get(i).getUserId())) {
                result++;
            }
        }
        return result;
    }
    
    public void setClickListener(SofaClickCallback callback) {
        this.clickListener = callback;
    }
    
    public void setSofaListener(SofaSelectListener listener) {
        this.sofaListener = listener;
    }

    /**
     * A null list changes nothing. Otherwise the container is cleared, then the icon is added
     * first, followed by one cell per entry in list order.
     */
    public void setSofaList(List<SofaEntity> sofas) {
        if(sofas != null) {
            sofaContainer.removeAllViews();
            sofaContainer.addView(createIconView(6, countValidUsers(sofas)));

            int pos = 0;
            for(SofaEntity sofa : sofas) {
                sofaContainer.addView(createSofaView(pos, sofa));
                pos++;
            }
        }
    }
}
