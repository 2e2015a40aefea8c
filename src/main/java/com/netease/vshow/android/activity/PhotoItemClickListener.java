/*
 * Handles item clicks for the ChatReportPicSelectActivity grid: position 0 opens the camera, and
 * any other position previews the photo at that same position in the list picked out by
 * activity.selectedIndex.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Alumb图片预览点击事件
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final ChatReportPicSelectActivity activity;

	PhotoItemClickListener(ChatReportPicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		if(position == 0){
			//拍照
			activity.openCamera();					
		}else{
			//相册
			String url = activity.photos.get(activity.selectedIndex).get(position).getPath();	
			activity.previewPhoto(url);
		}
	}
}
