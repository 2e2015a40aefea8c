/*
 * Callback told which grid position and province the user picked in ProvinceSelectPopup.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.ProvinceInfo;

public interface OnProvinceSelectedListener {

    public void onProvinceSelected(int position, ProvinceInfo selectedProvince);
}
