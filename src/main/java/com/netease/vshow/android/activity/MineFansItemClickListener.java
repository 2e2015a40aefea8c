package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class MineFansItemClickListener implements
			AdapterView.OnItemClickListener {
		final MineFansActivity activity;
		MineFansItemClickListener(MineFansActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
            // One is subtracted from the row position, so row 1 loads index 0 and row 0 passes -1.
            activity.loadFollowed(position - 1);
    }
}
