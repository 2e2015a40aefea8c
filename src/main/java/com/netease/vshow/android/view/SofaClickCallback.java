package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.SofaEntity;

/**
 * A tap on one sofa seat of BoardSofaView; position counts seats only.
 */
public interface SofaClickCallback {

	void onSofaClick(int position, SofaEntity entity);
}
