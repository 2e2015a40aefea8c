package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box watcher of both search screens. On the anchor search each change schedules the
 * typeahead query (a blank text shows the history again); on the group search, clearing the box
 * drops the last key so that resuming does not repeat it.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity searchActivity;
	final ChatSearchActivity chatSearchActivity;

	SearchTextWatcher(SearchActivity activity) {
		this.searchActivity = activity;
		this.chatSearchActivity = null;
	}

	SearchTextWatcher(ChatSearchActivity activity) {
		this.searchActivity = null;
		this.chatSearchActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (searchActivity != null) {
			searchActivity.scheduleSearch(s.toString());
		} else if (s.length() == 0) {
			chatSearchActivity.lastSearchKey = null;
		}
	}
}
