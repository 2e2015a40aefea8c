/*
 * Binds a list of GroupInfo entries to rows showing the avatar, unescaped group name, member count
 * and maximum size. getView reuses recycled rows through a GroupViewHolder tag. It attaches a
 * fresh GroupItemClickListener on each bind, so a recycled row opens the group it currently shows.
 * The display options are built once: they show the default avatar while loading, on failure and
 * for an empty URI, and cache in memory and on disk.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	private List<GroupInfo> groups =  new ArrayList<GroupInfo>();
	/**
	 * Package-visible so that GroupItemClickListener can start activities from it.
	 */
	Context context;
	private DisplayImageOptions options;

	public GroupListAdapter(List<GroupInfo> groups,Context context) {
		this.context = context;
		this.groups = groups;
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.avatar150)
        .showImageOnFail(R.drawable.avatar150)
        .showImageOnLoading(R.drawable.avatar150)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
		
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_group_rec_item, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.chatlist_item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.groupNameText);
			holder.memberCount = (TextView) convertView.findViewById(R.id.member_count);
			holder.maxSize=(TextView)convertView.findViewById(R.id.member_maxsize);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		final GroupInfo group = groups.get(position);
		// No http check is made here; the empty-URI and failure images in options stand in for
		// missing or failed avatars.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.resizedUrl(group.getAvatar(), 100, 100, 0), holder.avatar,options);
		holder.name.setText(StringUtils.unescapeHtml(group.getGroupName()));
		holder.memberCount.setText(group.getGroupMemberCount());
		// Shown after the member count, so 12 and /50 read together as 12/50.
		holder.maxSize.setText("/"+group.getGroupMaxSize());
		
		convertView.setOnClickListener(new GroupItemClickListener(this, group));
		return convertView;
	}

}
