/*
 * Grid tap handler for ProvinceSelectPopup. It makes the tapped province the only selected one,
 * refreshes the grid, closes the popup, notifies the listener and logs the province's short name.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.mobidroid.DATracker;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the province that is already selected does nothing: the popup stays open and no
        // callback fires.
        if (!owner.provinces.get(position).isSelected()) {
            for (int i = 0; i < owner.provinces.size(); i++) {
                owner.provinces.get(i).setSelected(false);
            }

            owner.provinces.get(position).setSelected(true);
            owner.adapter.notifyDataSetChanged();
            owner.dismiss();
            if (owner.listener != null) {
                owner.listener.onProvinceSelected(position, owner.provinces.get(position));
            }
            DATracker.getInstance().trackEvent("home_diqu", "首页", "地区切换-点击选择省份-"+owner.provinces.get(position).getShortName());
        }
        
    }

    ProvinceItemClickListener(ProvinceSelectPopup owner) {
        this.owner = owner;
    }

    final ProvinceSelectPopup owner;
}
