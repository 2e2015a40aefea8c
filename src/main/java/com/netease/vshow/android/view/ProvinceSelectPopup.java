/*
 * Full-screen drop-down popup showing a grid of provinces drawn from its own copy of the list.
 * setProvinces copies the given entries into provinces, the list the ProvinceAdapter was built on,
 * and notifies the adapter. A grid tap goes to ProvinceItemClickListener, which updates the
 * selection and calls the OnProvinceSelectedListener set through setListener. Tapping the title
 * bar, or calling toggle while the popup is shown, dismisses it.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.ProvinceAdapter;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectPopup extends PopupWindow implements View.OnClickListener {

    public ProvinceSelectPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.region_popup_dialog, null);
        setContentView(contentView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set because a PopupWindow needs one on older
        // platform versions before outside touches and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        gridView = (GridView) contentView.findViewById(R.id.region_gridview);
        // The adapter is handed this exact provinces instance, so later updates must change that
        // list in place for the grid to follow them.
        adapter = new ProvinceAdapter(this.context, provinces);
        gridView.setAdapter(adapter);
        titleLayout = contentView.findViewById(R.id.region_title_layout);
        titleLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    /**
     * Shows the popup below parent when it is hidden, and dismisses it otherwise.
     */
    public void toggle(View parent) {
        if (!isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    public void setListener(OnProvinceSelectedListener listener) {
        this.listener = listener;
    }

    public void setProvinces(List<ProvinceInfo> p) {
        // The list is cleared and refilled rather than replaced, because the adapter holds the
        // same instance.
        if (provinces == null)
            provinces = new ArrayList<ProvinceInfo>();
        else
            provinces.clear();

        // A null argument throws here.
        int size = p.size();
        for (int i = 0; i < size; i++) {
            ProvinceInfo province = p.get(i);
            // Each entry is copied into a new ProvinceInfo, so selection changes made by the click
            // listener touch only these copies, not the caller's objects.
            ProvinceInfo one = new ProvinceInfo();
            one.setPid(province.getPid());
            one.setProvince(province.getProvince());
            one.setShortName(province.getShortName());
            one.setSelected(province.isSelected());

            provinces.add(one);
        }
        adapter.notifyDataSetChanged();
    }

    private View contentView;
    private GridView gridView;
    private View titleLayout;
    OnProvinceSelectedListener listener;
    private Context context;
    ProvinceAdapter adapter;
    List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title layout is the only view registered with this listener.
            case R.id.region_title_layout:
                dismiss();
                DATracker.getInstance().trackEvent("home_diqu_suo", "首页", "地区切换-点击缩起");
                break;
        }
    }
}
