/*
 * Horizontal bar of province tabs for the anchor type chosen by typeIndex, with a more button
 * shown when there are more than six provinces. The selected flags on the ProvinceInfo objects in
 * anchorTypes are the source of truth. moveSelectedToFront copies that list into provinceList and
 * moves a selected province lying beyond the first six into slot 1. refreshTabs rebuilds up to six
 * tabs from the copy and highlights one through setSelectedIndex. Clicks reach onRegionClicked,
 * which rewrites the source flags and rebuilds, while selectRegion updates both lists in place
 * without rebuilding.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.BaseHorizontalScrollView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class MainRegionIndicateView extends LinearLayout {

    BaseHorizontalScrollView scrollView;

    RegionSelectListener regionListener;

    /**
     * Index into anchorTypes; refreshTabs checks that it is in range, but the other methods index
     * directly.
     */
    int typeIndex;

    private ViewGroup tabContainer;

    private View moreButton;

    /**
     * Position of the highlighted tab in tabContainer, which is an index into provinceList and not
     * into the source list.
     */
    private int selectedIndex = 0;

    /**
     * Held by reference from setAnchorTypes, so selection changes made here land on the caller's
     * ProvinceInfo objects.
     */
    List<AnchorTypeItem> anchorTypes = new ArrayList<AnchorTypeItem>(0);

    /**
     * Working copy in display order, rebuilt by copyProvinceList; reordering it leaves the source
     * order unchanged.
     */
    private List<ProvinceInfo> provinceList = new ArrayList<ProvinceInfo>(0);

    final Context context;

    public MainRegionIndicateView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MainRegionIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Each tab holds two text views with the same short name, and setSelectedIndex shows one or
     * the other to mark selection.
     */
    private LinearLayout createRegionTab(ProvinceInfo provinceInfo) {
        LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.main_region_tab_radio_button_layout,
                null);
        tabLayout.setTag("home_location_" + provinceInfo.getPid());
        TextView tabButton = (TextView) tabLayout.findViewById(R.id.main_location_radio_btn);
        TextView tabSelectedButton = (TextView) tabLayout.findViewById(R.id.main_location_radio_btn_selected);
        tabButton.setText(provinceInfo.getShortName());
        tabSelectedButton.setText(provinceInfo.getShortName());
        tabLayout.setOnClickListener(new ProvinceClickListener(this, provinceInfo));
        return tabLayout;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_region_tab_layout, this);
        tabContainer = (ViewGroup) findViewById(R.id.main_region_indicator);
        moreButton = findViewById(R.id.main_region_indicator_more);
        moreButton.setOnClickListener(new RegionClickListener(this));
        selectedIndex = 0;
    }

    // Static bridge to the private onRegionClicked.
    static void access$3900(MainRegionIndicateView view, ProvinceInfo info) {
        view.onRegionClicked(info);
    }

    private void refreshTabs() {
        tabContainer.removeAllViews();
        // Tabs are rebuilt only when the list is non-empty and typeIndex is in range; otherwise
        // the bar is left empty, but the more button and highlight steps below still read the
        // existing copy.
        if ((anchorTypes != null) && (anchorTypes.size() > 0) && (anchorTypes.size() > typeIndex)) {
            moveSelectedToFront();
            // Each tab gets a sixth of the width left beside the more button; for example, 720 and
            // 96 give 624/6 = 104 px.
            int quarterWidth = (int) ((getWidth() - moreButton.getWidth()) / 6f);
            LayoutParams tabParams = new LayoutParams(quarterWidth, LayoutParams.MATCH_PARENT);
            int providersSize = provinceList.size();
            for (int i = 0; i < providersSize; i++) {
                LinearLayout tab = createRegionTab(provinceList.get(i));
                tabContainer.addView(tab, tabParams);
                // The loop stops after the tab at index 5 has been added.
                if (i == 5) {
                    break;
                }
            }
        }
        // Shown only for more than six provinces; INVISIBLE keeps its space, so the tab width
        // formula still holds.
        if (provinceList.size() > 6) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }
        Logger.log("zhangsan", "getUiSelectedRegionIndex(): " + getUiSelectedRegionIndex2());
        // Highlights the first selected province in the copy, or tab 0 if none is selected.
        setSelectedIndex(getUiSelectedRegionIndex2());
    }

    /**
     * Sets the selected flag by pid in the source list, so exactly the clicked province, or none
     * if its pid is absent, ends up selected.
     */
    private void onRegionClicked(ProvinceInfo province) {
        Logger.log("zhangsan", "doClickItem: getUiSelectedRegionIndex()1: " + getUiSelectedRegionIndex2());
        List<ProvinceInfo> list = anchorTypes.get(typeIndex).getProvinceInfoList();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ProvinceInfo item = list.get(i);
            if (item.getPid() == province.getPid()) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        moveSelectedToFront();
        // refreshTabs runs moveSelectedToFront again from the updated source, so the copy and the
        // tabs match the new choice.
        refreshTabs();
    }

    /**
     * Returns the source-order index of the first selected province, or 0 when none is selected or
     * the list is empty.
     */
    private int findSelectedIndexInSource() {
        List<ProvinceInfo> regionList = anchorTypes.get(typeIndex).getProvinceInfoList();
        int regionCount = regionList.size();
        int selectedIndex = 0;
        for (int i = 0; i < regionCount; i++) {
            ProvinceInfo item = regionList.get(i);
            if (item.isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Rewrites the flags by pid in both the source list and the display copy, then only moves the
     * highlight, so the tab order and the tab views are kept. The single loop relies on both lists
     * having the same size, which copyProvinceList guarantees.
     */
    final void selectRegion(ProvinceInfo pro) {
        Logger.log("zhangsan", "doClickItem: getUiSelectedRegionIndex()1: " + getUiSelectedRegionIndex2());
        for (int i = 0; i < 6; i++) {
            Logger.log("zhangsan",
                    "doClickItem: mCurrentUiProvinceInfoList: " + i + " : " + provinceList.get(i).getShortName()
                    + provinceList.get(i).isSelected());
        }
        List<ProvinceInfo> sourceList = anchorTypes.get(typeIndex).getProvinceInfoList();
        int sourceCount = sourceList.size();
        for (int i = 0; i < sourceCount; i++) {
            ProvinceInfo provider1 = sourceList.get(i);
            ProvinceInfo provider2 = provinceList.get(i);
            if (provider1.getPid() == pro.getPid()) {
                provider1.setSelected(true);
            } else {
                provider1.setSelected(false);
            }
            if (provider2.getPid() == pro.getPid()) {
                provider2.setSelected(true);
            } else {
                provider2.setSelected(false);
            }
        }
        for (int i = 0; i < 6; i++) {
            Logger.log("zhangsan",
                    "doClickItem: mCurrentUiProvinceInfoList: " + i + " : " + provinceList.get(i).getShortName()
                    + provinceList.get(i).isSelected());
        }
        Logger.log("zhangsan", "doClickItem: getUiSelectedRegionIndex()2: " + getUiSelectedRegionIndex2());
        setSelectedIndex(getUiSelectedRegionIndex2());

    }

    /**
     * Returns the display-order index of the first selected province, or 0 when none is selected;
     * this matches the tab position for the first six entries.
     */
    private int getUiSelectedRegionIndex2() {
        int regionCount = provinceList.size();
        int selectedIndex = 0;
        for (int i = 0; i < regionCount; i++) {
            ProvinceInfo item = provinceList.get(i);
            if (item.isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * New ProvinceInfo objects are created so that flag changes and reordering on the copy never
     * touch the source items; the fields copied are pid, province, shortName and selected.
     */
    private void copyProvinceList() {
        if (provinceList == null) {
            provinceList = new ArrayList<ProvinceInfo>();
        } else {
            provinceList.clear();
        }
        List<ProvinceInfo> sourceList = anchorTypes.get(typeIndex).getProvinceInfoList();
        int count = sourceList.size();
        for (int i = 0; i < count; i++) {
            ProvinceInfo sourceProvider = sourceList.get(i);
            ProvinceInfo newProvider = new ProvinceInfo();
            newProvider.setPid(sourceProvider.getPid());
            newProvider.setProvince(sourceProvider.getProvince());
            newProvider.setShortName(sourceProvider.getShortName());
            newProvider.setSelected(sourceProvider.isSelected());
            provinceList.add(newProvider);
        }
    }

    private void moveSelectedToFront() {
        Logger.log("zhangsan", "getSelectedRegionIndex(): " + findSelectedIndexInSource());
        copyProvinceList();
        // Only the first selected source entry stays flagged in the copy; any other flagged entry
        // is cleared.
        int selectedIndex = findSelectedIndexInSource();
        final int size = provinceList.size();
        for (int i = 0; i < size; i++) {
            ProvinceInfo provider = provinceList.get(i);
            if (i == selectedIndex) {
                provider.setSelected(true);
            } else {
                provider.setSelected(false);
            }
        }
        // For example, with ten provinces and index 8 selected, the order becomes 0, 8, 1 to 7, 9;
        // the chosen province shows as the second tab and entry 0 keeps first place.
        if (selectedIndex >= 6) {
            ProvinceInfo selectedRegion = provinceList.get(selectedIndex);
            provinceList.remove(selectedRegion);
            provinceList.add(1, selectedRegion);
        }
    }

    /**
     * Changing the type rebuilds the tabs from that type's province list.
     */
    public void setTypeIndex(int index) {
        typeIndex = index;
        refreshTabs();
    }

    public void setRegionListener(RegionSelectListener listener) {
        regionListener = listener;
    }

    public void setScrollView(BaseHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setAnchorTypes(List<AnchorTypeItem> types) {
        anchorTypes = types;
        refreshTabs();
    }

    /**
     * Every tab is first set back to its plain text view, then the tab at index shows its selected
     * view; an index with no child leaves no tab highlighted.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (tabContainer != null) {
            final int tabCount = tabContainer.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                if (tabContainer.getChildAt(i) != null) {
                    LinearLayout tabItem = (LinearLayout) tabContainer.getChildAt(i);
                    TextView tab = (TextView) tabItem.findViewById(R.id.main_location_radio_btn);
                    TextView tabSelected = (TextView) tabItem.findViewById(R.id.main_location_radio_btn_selected);
                    tab.setVisibility(View.VISIBLE);
                    tabSelected.setVisibility(View.GONE);
                }
            }
            if (tabContainer.getChildAt(selectedIndex) != null) {
                LinearLayout selectedTabItem = (LinearLayout) tabContainer.getChildAt(selectedIndex);
                TextView selectedTab = (TextView) selectedTabItem.findViewById(R.id.main_location_radio_btn);
                TextView selectedTabSelected = (TextView) selectedTabItem.findViewById(R.id.main_location_radio_btn_selected);
                selectedTab.setVisibility(View.GONE);
                selectedTabSelected.setVisibility(View.VISIBLE);
            }
        }
    }
}
