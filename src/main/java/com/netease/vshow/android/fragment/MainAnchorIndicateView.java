/*
 * A horizontal strip of anchor-category tabs with a region strip and a banner beneath it, all
 * driven by category data fetched over HTTP. Building the view inflates its layout, wires this
 * class in as the scroll listener and starts two requests whose callbacks receive this view.
 * parseTypeList fills typeItems from the "typeList" JSON array. selectTab and
 * updateRegionBannerVisibility read typeItems and currentIndex to highlight a tab, scroll it into
 * view and choose whether the region strip or the banner is shown. onScrollChanged shows the
 * "more" view while the last tab still reaches past it.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.BannerView;
import com.netease.vshow.android.view.BaseHorizontalScrollView;
import com.netease.vshow.android.view.ScrollListener;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class MainAnchorIndicateView extends LinearLayout implements ScrollListener {

    private BannerView bannerView;
    View moreView;
    ViewGroup indicatorContainer;
    TextView liveNumTip;
    private BaseHorizontalScrollView scrollView;
    MainRegionIndicateView regionIndicateView;
    long timestamp;
    String selectedTag;
    MainAnchorIndicateListener tabSelectListener;
    private final Context context;
    /**
     * Set to true before the requests go out, so ensureDataLoaded does not start a second pair;
     * nothing shown here sets it back to false.
     */
    boolean dataRequested = false;
    private int currentIndex = 0;
    /**
     * Starts at -1, but the first selectTab call overwrites it with currentIndex before reading
     * it.
     */
    private int previousIndex = -1;

    /**
     * Cleared and refilled by parseTypeList; selectTab checks its size before indexing into it.
     */
    List<AnchorTypeItem> typeItems = new ArrayList<AnchorTypeItem>(0);

    public MainAnchorIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MainAnchorIndicateView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The tag "home_cat_" + tag is read back in selectTab as the analytics event name. Both
     * TextViews carry the same title, and selection only swaps which one is visible.
     */
    final LinearLayout createTabView(final String title, final String tag) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.main_anchor_tab_radiobutton, null);
        layout.setTag("home_cat_" + tag);
        TextView textView = (TextView) layout.findViewById(R.id.main_anchor_radio_btn);
        textView.setText(title);
        TextView selectedTextView = (TextView) layout.findViewById(R.id.main_anchor_radio_btn_selected);
        selectedTextView.setText(title);
        layout.setOnClickListener(new NavItemClickListener(this, title));
        return layout;
    }

    /**
     * Clears typeItems, then rebuilds it in server order. A missing required key throws
     * JSONException part way through, which leaves typeItems holding only the entries parsed
     * before the bad one.
     */
    void parseTypeList(org.json.JSONObject jsonObject) throws org.json.JSONException {
        Logger.debug("devuser1", "jsonObject: " + jsonObject.toString());
        org.json.JSONArray typeJsonArray = jsonObject.getJSONArray("typeList");
        if (typeItems == null) {
            typeItems = new ArrayList<AnchorTypeItem>();
        } else {
            typeItems.clear();
        }
        for (int i = 0; i < typeJsonArray.length(); i++) {
            org.json.JSONObject object = typeJsonArray.getJSONObject(i);
            AnchorTypeItem typeItem = new AnchorTypeItem();
            typeItem.setTypeId(object.getString("typeId"));
            typeItem.setName(object.getString("typeName"));
            // isNull is true for an absent key as well as a JSON null, so such a type keeps
            // whatever province list it started with.
            if (!object.isNull("provinceList")) {
                // Provinces are added straight into the list that getProvinceInfoList returns.
                List<ProvinceInfo> provinceInfos = typeItem.getProvinceInfoList();
                org.json.JSONArray provinceArray = object.getJSONArray("provinceList");
                for (int j = 0; j < provinceArray.length(); j++) {
                    ProvinceInfo provinceInfo = new ProvinceInfo();
                    org.json.JSONObject provinceObject = provinceArray.getJSONObject(j);
                    provinceInfo.setPid(provinceObject.getInt("pid"));
                    provinceInfo.setProvince(provinceObject.getString("province"));
                    provinceInfo.setShortName(provinceObject.getString("short_name"));
                    // The province with pid 0 starts out selected. For example, a list with pids
                    // 0, 11 and 12 marks only the first entry.
                    if (provinceInfo.getPid() == 0) {
                        provinceInfo.setSelected(true);
                    } else {
                        provinceInfo.setSelected(false);
                    }
                    provinceInfos.add(provinceInfo);
                }
            }
            typeItems.add(typeItem);
        }
    }

    /**
     * scrollView must be looked up before it is handed to both the scroll listener and the region
     * view. loadData runs last, once every field it could touch is set.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_anchor_tab_layout, this);
        indicatorContainer = (ViewGroup) findViewById(R.id.main_anchor_indicator);
        moreView = findViewById(R.id.main_anchor_indicator_more);
        liveNumTip = (TextView) findViewById(R.id.main_anchor_live_num_tip);
        scrollView = (BaseHorizontalScrollView) findViewById(R.id.main_anchor_indicator_scroll);
        scrollView.setScrollListener(this);
        regionIndicateView = (MainRegionIndicateView) findViewById(R.id.main_region_tab_layout);
        regionIndicateView.setScrollView(scrollView);
        currentIndex = 0;
        loadData();
    }

    /**
     * The two requests are independent, and each callback is given this view.
     */
    private void loadData() {
        dataRequested = true;
        HttpHelper.getObject("http://www.streaming.example/spe-data/api/index/2.5/tab_list.htm",
                null, new IndicateTypesCallback(this));

        HttpHelper.getObject("http://www.streaming.example/spe-data/api/anchor_online_count.htm",
                null, new LiveCountCallback(this));
    }

    /**
     * 若尚未请求数据，则发起请求
     */
    public void ensureDataLoaded() {
        if (!dataRequested) {
            loadData();
        }
    }

    /**
     * If the same index is passed twice, previousIndex equals currentIndex. The first block then
     * shows the plain text and the second hides it again, so the tab stays selected.
     */
    public void selectTab(int tabIndex) {
        previousIndex = currentIndex;
        currentIndex = tabIndex;

        if (indicatorContainer != null && indicatorContainer.getChildAt(previousIndex) != null) {
            final LinearLayout previousView = (LinearLayout) indicatorContainer.getChildAt(previousIndex);
            ((TextView) previousView.findViewById(R.id.main_anchor_radio_btn)).setVisibility(View.VISIBLE);
            ((TextView) previousView.findViewById(R.id.main_anchor_radio_btn_selected)).setVisibility(View.GONE);
        }

        if (indicatorContainer != null && indicatorContainer.getChildAt(currentIndex) != null) {
            final LinearLayout layout = (LinearLayout) indicatorContainer.getChildAt(currentIndex);
            ((TextView) layout.findViewById(R.id.main_anchor_radio_btn)).setVisibility(View.GONE);
            ((TextView) layout.findViewById(R.id.main_anchor_radio_btn_selected)).setVisibility(View.VISIBLE);
            // getGlobalVisibleRect returns only the visible part of the tab. When the right side
            // is clipped, left + width gives the true right edge, and when the left side is
            // clipped, right - width gives the true left edge.
            Rect anchorViewRect = new Rect();
            layout.getGlobalVisibleRect(anchorViewRect);
            
            // Example: the scroll view's right edge is at 1000 and the tab's visible left is at
            // 950 with a width of 100. Then 1050 > 1000, so the strip scrolls 50 pixels left to
            // bring the whole tab into view.
            if (anchorViewRect.left + layout.getWidth() > scrollView.getRight()) {
                int scrollX = anchorViewRect.left + layout.getWidth() - scrollView.getRight();
                scrollView.smoothScrollBy(scrollX, 0);
            } else if (anchorViewRect.right - layout.getWidth() < scrollView.getLeft()) {
                int scrollX = anchorViewRect.right - layout.getWidth() - scrollView.getLeft();
                scrollView.smoothScrollBy(scrollX, 0);
            } else if (anchorViewRect.right - layout.getWidth() < scrollView.getLeft() + layout.getWidth()) {
                int scrollX = anchorViewRect.right - layout.getWidth() - (scrollView.getLeft() + layout.getWidth());
                scrollView.smoothScrollBy(scrollX, 0);
            }

            // Two events are logged for each selection, both named after the tab's tag.
            DATracker.getInstance().trackEvent(String.valueOf(layout.getTag()), "首页", "分类位置 " + layout.getTag());
            DATracker.getInstance().trackEvent(String.valueOf(layout.getTag()), "首页", "列表页 直播" + layout.getTag());
        }

        // A typeId of "0" shows the banner, but only if it has content, and hides the region
        // strip. Any other type does the reverse.
        if (typeItems != null && typeItems.size() > tabIndex) {
            if ("0".equals(typeItems.get(tabIndex).getTypeId())) {
                if (regionIndicateView != null) {
                    regionIndicateView.setVisibility(GONE);
                }
                if (bannerView != null && !bannerView.isEmpty()) {
                    bannerView.setVisibility(VISIBLE);
                }
            } else {
                if (regionIndicateView != null) {
                    regionIndicateView.setVisibility(VISIBLE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(GONE);
                }
            }
        }
        // This runs even when typeItems has no entry at tabIndex, for example before the category
        // data arrives.
        if (regionIndicateView != null) {
            regionIndicateView.setTypeIndex(tabIndex);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With five tabs or fewer, moreView is left as it was.
        if (indicatorContainer.getChildCount() > 5) {
            final Rect lastTabArea = new Rect();
            int childCount = indicatorContainer.getChildCount();
            View lastView = indicatorContainer.getChildAt(childCount - 1);
            lastView.getGlobalVisibleRect(lastTabArea);
            Rect viewArea = new Rect();
            moreView.getGlobalVisibleRect(viewArea);
            // Example: the last tab's visible left is at 700 with a width of 120, and the more
            // view starts at 780. Then 820 > 780, so tabs still lie under or past the more view
            // and it is shown.
            if (lastTabArea.left + lastView.getWidth() > viewArea.left) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 设置TAB监听
     */
    public void setTabSelectListener(MainAnchorIndicateListener listener) {
        tabSelectListener = listener;
    }

    public void setRegionSelectListener(RegionSelectListener listener) {
        // Requires the view to have been built, because regionIndicateView comes from the inflated
        // layout.
        regionIndicateView.setRegionListener(listener);
    }

    public void setBannerView(BannerView mBannerView) {
        this.bannerView = mBannerView;
    }

    /**
     * Repeats selectTab's branch for currentIndex without moving the selection. It expects
     * typeItems to hold an entry at currentIndex, as it does after parseTypeList has filled it.
     */
    public void updateRegionBannerVisibility() {
        if ("0".equals((typeItems.get(currentIndex)).getTypeId())) {
            if (regionIndicateView != null) {
                regionIndicateView.setVisibility(GONE);
            }
            if (bannerView != null && !bannerView.isEmpty()) {
                bannerView.setVisibility(VISIBLE);
            }
        } else {
            if (regionIndicateView != null) {
                regionIndicateView.setVisibility(VISIBLE);
            }
            if (bannerView != null) {
                bannerView.setVisibility(GONE);
            }
        }
    }
}
