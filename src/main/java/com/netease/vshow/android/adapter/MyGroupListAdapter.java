/*
 * Lists the user's chat groups with their own groups first. When the user also has joined groups,
 * a header row showing the joined count sits between the two. setGroups stores the lists, and
 * allGroups must hold the own groups followed by the joined groups, since row positions are mapped
 * onto it around the header. Group rows show the avatar and unescaped name and carry a
 * GroupClickListener for their GroupInfo.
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

public class MyGroupListAdapter extends BaseAdapter {
	private List<GroupInfo> ownGroups = new ArrayList<GroupInfo>();
	private List<GroupInfo> joinedGroups = new ArrayList<GroupInfo>();
	private List<GroupInfo> allGroups = new ArrayList<GroupInfo>();
	Context context;
	private DisplayImageOptions displayOptions;
	
	public MyGroupListAdapter(Context context){
		this.context = context;
		this.displayOptions = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.avatar150)
	    .showImageOnFail(R.drawable.avatar150)
	    .showImageOnLoading(R.drawable.avatar150)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .build();
	}
	
	/**
	 * Does not notify the list. The lists must be non-null, since every count and type check calls
	 * size() on them.
	 */
	public void setGroups(List<GroupInfo> ownGroups,List<GroupInfo> joinedGroups,List<GroupInfo> allGroups){
		this.ownGroups = ownGroups;
		this.joinedGroups = joinedGroups;
		this.allGroups = allGroups;
	}
	
	@Override
	public int getCount() {
		// Example: 1 own and 4 joined groups, with 5 in allGroups, give 6 rows, with the header at
		// position 1. When one list is empty, the count is that of the other list.
		if(ownGroups.size() != 0 && joinedGroups.size() == 0){
			return ownGroups.size();
		}else if(ownGroups.size() == 0 && joinedGroups.size() != 0){
			return joinedGroups.size();
		}else if(ownGroups.size() != 0 && joinedGroups.size() != 0){
			return allGroups.size() + 1;
		}
		
        return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null; a row's group reaches click handling through GroupClickListener
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(ownGroups.size() == 0 && joinedGroups.size() != 0){
			return 0;
		}else if(ownGroups.size() != 0 && joinedGroups.size() == 0){
			return 0;
		}else if(ownGroups.size() != 0 && joinedGroups.size() != 0 && position == ownGroups.size()){
			return 1;
		}else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two view types are declared only when the header can appear.
		int type = 1;
		if(ownGroups.size() != 0 && joinedGroups.size() != 0){
			type = 2;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int type = getItemViewType(position);
		
		if(type == 0){
			MyGroupViewHolder holder;
			if(convertView == null){
				holder = new MyGroupViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_group_item, null);
				holder.avatar = (CircleImageView)convertView.findViewById(R.id.grouplist_item_avatar);
				holder.name = (TextView)convertView.findViewById(R.id.group_name_text);
				holder.divider1=convertView.findViewById(R.id.divider1);
				holder.divider2=convertView.findViewById(R.id.divider2);
				convertView.setTag(holder);
			}else{
				holder = (MyGroupViewHolder)convertView.getTag();
			}
			//拿到正确的群组
			GroupInfo groupInfo = null;
			// Past the header the allGroups index drops by one: with 1 own group, position 2 gives
			// allGroups[1].
			if(joinedGroups.size() == 0 && ownGroups.size() != 0){
				groupInfo = allGroups.get(position);
			}else if(joinedGroups.size() != 0 && ownGroups.size() == 0){
				groupInfo = allGroups.get(position);
			}else if(joinedGroups.size() != 0 && ownGroups.size() != 0){
				//属于 “群列表分割”
				if(position < ownGroups.size()){
					groupInfo = allGroups.get(position);
				}else if(position > ownGroups.size()){
					groupInfo = allGroups.get(position - 1);
				}
			}
			//动态加载分割线
			if(position == ownGroups.size()-1) {
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.VISIBLE);
            } else {
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.GONE);
            }
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(groupInfo.getAvatar(), 100, 100, 0), holder.avatar, displayOptions);
			//群组名称
			String name = StringUtils.unescapeHtml(groupInfo.getGroupName());
			holder.name.setText(name);
			
			// The listener is recreated on each bind, so a recycled row clicks through to the
			// group it now shows.
			convertView.setOnClickListener(new GroupClickListener(this, groupInfo));
			v = convertView;
		}else if(type== 1){//切割的view
			// The header view is inflated on every call instead of being recycled.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_group_text_item, null);
			TextView textView = (TextView)convertView.findViewById(R.id.chat_group_manager_text);
			String name = context.getResources().getString(R.string.chat_group_my_add_group);
			// Shows the joined-groups label followed by the joined count in parentheses.
			textView.setText(name+"("+joinedGroups.size()+")");
			v = convertView;
		}
		return v;
	}

}
