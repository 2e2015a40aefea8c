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
            // One is subtracted from the row position (row 0 is the list's header), so row 1 opens user 0.
            activity.onUserClick(position - 1);
    }
}
