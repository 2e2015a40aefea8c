/*
 * Binds a list of Anchor entries to grid cells, one cell per list element. getView inflates a cell
 * only when no recycled view is offered, and keeps the cell's child views in an AnchorViewHolder
 * stored as the view tag so later binds skip findViewById. Each bind sets the cover, nick and
 * audience count, a location resolved through LocationDb, and a not-punched tag that shows only
 * when the punch-card count is not positive.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AnchorGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the caller, not copied; getCount and getView read it directly, so a caller that
	 * changes it must call notifyDataSetChanged.
	 */
	private ArrayList<Anchor> anchors;

	public AnchorGridAdapter(Context context, ArrayList<Anchor> anchors) {
		this.context = context;
		this.anchors = anchors;
	}

	@Override
	public int getCount() {
		return anchors.size();
	}

	@Override
	public Object getItem(int position) {
		return anchors.get(position) != null ? anchors.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnchorViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.main_anchor_grid_item, null);
			holder = new AnchorViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.main_anchor_cover_img);
			holder.name = (TextView) convertView.findViewById(R.id.main_anchor_name_text);
			holder.memberCount = (TextView) convertView.findViewById(R.id.main_member_count_text);
			holder.location = (TextView) convertView.findViewById(R.id.main_location_text);
			holder.tag = (TextView) convertView.findViewById(R.id.main_anchor_tag_text);
			holder.tagView = convertView.findViewById(R.id.main_anchor_tag_view);
			convertView.setTag(holder);
		} else {
			// A recycled view carries the holder that was attached to it when it was inflated.
			holder = (AnchorViewHolder) convertView.getTag();
		}

		Anchor anchor = anchors.get(position);
		// Only covers starting with "http" are loaded. Other values clear the recycled
		// view's image.
		if (anchor.getCover() != null && !TextUtils.isEmpty(anchor.getCover())
				&& anchor.getCover().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.resizedUrl(anchor.getCover(), 160, 120, 0), holder.cover);
		} else {
			// Cancelling first stops a load still pending for this cell's previous anchor from
			// filling the cell after it is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.cover);
			holder.cover.setImageDrawable(null);
		}
		holder.name.setText(anchor.getNick());
		// The audiences string is a format pattern filled with the crowd count, so a crowd of 25
		// puts 25 into the text.
		holder.memberCount.setText(String.format(context.getString(R.string.mine_live_audiences), anchor.getCrowd()));
		String city = LocationDb.cityNameById(context, anchor.getCid());
		// Fall back to the province when the city name is only a placeholder
		if (city != null) {
			// Any of these names, or the empty string, counts as a placeholder, so a city named 市区
			// shows the province name instead.
			if (city.equals(context.getString(R.string.default_city)) || city.equals("县") || city.equals("市区")
					|| city.equals("") || city.equals("市")) {
				holder.location.setText(LocationDb.provinceNameById(context, anchor.getPid()));
			} else {
				holder.location.setText(city);
			}
		} else {
			// With no city name and a province id of 0 or less, the location text is cleared for
			// this row.
			if (anchor.getPid() > 0) {
				holder.location.setText(LocationDb.provinceNameById(context, anchor.getPid()));
			} else {
				holder.location.setText("");
			}
		}
		// A positive count hides the tag but keeps its space, because INVISIBLE views still take
		// part in layout.
		if (anchor.getPunchCard() > 0) {
			holder.tagView.setVisibility(View.INVISIBLE);
		} else {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tag.setText(context.getResources().getText(R.string.live_not_punch));
		}
		return convertView;
	}
}
