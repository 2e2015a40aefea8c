/*
 * Builds one list from two sources: saved search keys come first. When any watch history exists, a
 * single header row and the watched entries follow. getItemViewType maps each position to a key
 * row, the header or a history row, and getItem and getView follow the same split. Key rows get a
 * RemoveClickListener bound to their position, while history rows load a thumbnail avatar and the
 * unescaped nick. When both lists are empty, getCount calls the SearchActivity's updateEmptyState.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.activity.SearchActivity;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The adapter of history search.
 * 
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private SearchActivity activity;
	/**
	 * Both lists are held by reference and must not be null. historyKeys can be swapped through
	 * setHistoryKeys, but watchHistory stays the list given at construction.
	 */
	List<String> historyKeys;
	private List<WatchHistory> watchHistory;

	public SearchHistoryAdapter(SearchActivity activity, List<String> historyKeys, List<WatchHistory> watchHistory) {
		super();
		this.activity = activity;
		this.historyKeys = historyKeys;
		this.watchHistory = watchHistory;
	}

	/**
	 * Replaces only the key list and asks attached views to rebind.
	 */
	public void setHistoryKeys(List<String> historyKeys) {
		this.historyKeys = historyKeys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With k keys and h history entries (h > 0), the count is k + h + 1, the extra one being
		// the header. For example, 2 keys and 3 entries give 6. With no history there is no header
		// and the count is k.
		if (watchHistory.size() > 0) {
			return historyKeys.size() + watchHistory.size() + 1;
		} else if (historyKeys.size() == 0) {
			// Runs each time the list asks for its size while both lists are empty.
			activity.updateEmptyState();
			return 0;
		} else {
			return historyKeys.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// With 2 keys, positions 0 and 1 are keys and position 2 is the header text. Position 4
		// maps to watchHistory index 4 - 2 - 1 = 1.
		return position < historyKeys.size() ? historyKeys.get(position) : position > historyKeys.size() ? watchHistory.get(position
				- historyKeys.size() - 1) : "最近观看";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same split as getItem: 0 for key rows, 1 for the header at index k, and 2 for
		// history rows.
		return position < historyKeys.size() ? 0 : position > historyKeys.size() ? 2 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of values getItemViewType returns, so a recycled view is only
		// reused for a row of its own type.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			RemovableRowHolder removableRowHolder;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.search_history_keys, null);
				removableRowHolder = new RemovableRowHolder(this);
				removableRowHolder.title = (TextView) convertView.findViewById(R.id.search_history_key_text);
				removableRowHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.search_history_key_button);

				convertView.setTag(removableRowHolder);
			} else {
				removableRowHolder = (RemovableRowHolder) convertView.getTag();
			}
			String key = (String) getItem(position);
			removableRowHolder.title.setText(key);

			// A new listener is set on each bind, so the listener carries this row's current
			// position rather than one from an earlier use of the view.
			removableRowHolder.deleteButton.setOnClickListener(new RemoveClickListener(this, position));
			break;

		case 1:
			if (convertView == null) {
				// The header has nothing to bind, so an existing view is returned as it is.
				convertView = View.inflate(activity, R.layout.search_history_hint, null);
			}
			break;

		case 2:
			UserHolder userHolder;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.search_history_watch, null);
				userHolder = new UserHolder(this);
				userHolder.avatar = (CircleImageView) convertView.findViewById(R.id.search_histroy_avatar);
				userHolder.nameView = (TextView) convertView.findViewById(R.id.search_history_nick);
				userHolder.infoView = (TextView) convertView.findViewById(R.id.search_history_room);
				userHolder.iconView = (ImageView) convertView.findViewById(R.id.search_history_level);

				convertView.setTag(userHolder);
			} else {
				userHolder = (UserHolder) convertView.getTag();
			}

			WatchHistory history = (WatchHistory) getItem(position);
			// A blank avatar cancels any pending load and clears the drawable, so a recycled row
			// does not keep an earlier user's image.
			if (!StringUtils.isBlank(history.getAvatar())) {
				// Asks ImageUrlUtils for a 100 by 100 thumbnail URL.
				String url = ImageUrlUtils.getThumbnailUrl(history.getAvatar(), 100, 100, 0);
				ImageLoader.getInstance().displayImage(url, userHolder.avatar);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(userHolder.avatar);
				userHolder.avatar.setImageDrawable(null);
			}
			userHolder.nameView.setText(StringUtils.unescapeHtml(history.getNick()));

			// Looks up a drawable named "anchor" plus the level, for example "anchor5" for level
			// 5. getIdentifier returns 0 when no such drawable exists. The icon view is then set
			// to GONE, so the level image is not shown.
			int resId = activity.getResources().getIdentifier("anchor" + history.getAnchorLevel(), "drawable", activity.getPackageName());
			userHolder.iconView.setImageResource(resId);
			userHolder.iconView.setVisibility(View.GONE);
			break;

		default:
			// getItemViewType returns only 0, 1 or 2, so this branch does not run.
			convertView = null;
			break;
		}

		return convertView;
	}

}
