/*
 * Lists a chat group's members with managers first. When both managers and ordinary members exist,
 * one header row with the member count sits between the two groups. setMembers stores three lists,
 * and allMembers must hold the managers followed by the members, because row positions are turned
 * into allMembers indexes around the header. Member rows show avatar, nick, role icon and wealth
 * level, and carry a MemberClickListener for their GroupMember.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * The lists start empty so getCount works before setMembers; every count and type check calls
	 * size() on them, so they must never be null.
	 */
	private List<GroupMember> managers = new ArrayList<GroupMember>();
	private List<GroupMember> members = new ArrayList<GroupMember>();
	private List<GroupMember> allMembers = new ArrayList<GroupMember>();
	String groupName;
	String groupId;
	Context context;
	private DisplayImageOptions displayOptions;
	Handler handler;
	android.support.v4.app.FragmentManager fragmentManager;
	
	public GroupMemberAdapter(Context context,String groupId, String groupName, android.support.v4.app.FragmentManager fragmentManager,Handler handler){
		this.context = context;
		this.groupId = groupId;
		this.groupName = groupName;
		this.fragmentManager = fragmentManager;
		this.handler = handler;
		this.displayOptions = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.avatar150)
	    .showImageOnFail(R.drawable.avatar150)
	    .showImageOnLoading(R.drawable.avatar150)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .build();
	}
	
	/**
	 * Does not notify the list, so the rows refresh only once the caller calls
	 * notifyDataSetChanged.
	 */
	public void setMembers(List<GroupMember> managers,List<GroupMember> members,List<GroupMember> allMembers){
		this.managers = managers;
		this.members = members;
		this.allMembers = allMembers;
	}
	
	@Override
	public int getCount() {
		// 如果管理员为0，全都是群员   如果群员为0，全都是管理员
		if(managers.size() != 0 && members.size() == 0){
			return managers.size();
		}else if(managers.size() == 0 && members.size() != 0){
			return members.size();
		}else if(managers.size() != 0 && members.size() != 0){
			return allMembers.size() + 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null; a row's member reaches click handling through MemberClickListener
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	//加上切割的view 就两个type
	@Override
	public int getItemViewType(int position) {
		if(managers.size() == 0 && members.size() != 0){
			return 0;
		}else if(managers.size() != 0 && members.size() == 0){
			return 0;
		}else if(managers.size() != 0 && members.size() != 0 && position == managers.size()){
			return 1;
		}else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// The header type is declared only when both groups are present.
		int type = 1;
		if(managers.size() != 0 && members.size() != 0){
			type = 2;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int type = getItemViewType(position);
		
		if(type == 0){
			MemberViewHolder holder;
			if(convertView == null){
				holder = new MemberViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_group_member_item, null);
				//头像
				holder.avatar = (CircleImageView)convertView.findViewById(R.id.memberlist_item_avatar);
				//名字
				holder.name = (TextView)convertView.findViewById(R.id.member_name_text);
				//群主or管理员
				holder.managerIcon = (ImageView)convertView.findViewById(R.id.manager_icon);
				//等级
				holder.levelIcon = (ImageView)convertView.findViewById(R.id.level_icon);
				
				holder.divider1=convertView.findViewById(R.id.divider1);
				holder.divider2=convertView.findViewById(R.id.divider2);
				convertView.setTag(holder);
			}else{
				holder = (MemberViewHolder)convertView.getTag();
			}
			
			GroupMember groupMember = null;
			//拿到正确的群成员
			if(members.size() == 0 && managers.size() != 0){
				groupMember = allMembers.get(position);
			}else if(members.size() != 0 && managers.size() == 0){
				groupMember = allMembers.get(position);
			}else if(members.size() != 0 && managers.size() != 0){
				//属于 “管理员群员分割”
				if(position < managers.size()){
					groupMember = allMembers.get(position);
				}else if(position > managers.size()){
					groupMember = allMembers.get(position - 1);
				}
			}

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(groupMember.getAvatar(), 100, 100, 0), holder.avatar, displayOptions);
            //名字
			holder.name.setText(groupMember.getNick());
			
			//群主还是 管理员还是普通群员
			if(groupMember.getType() == 1){
				holder.managerIcon.setVisibility(View.VISIBLE);
				holder.managerIcon.setImageResource(R.drawable.chat_group_member_owner);
			}else if(groupMember.getType() == 0){
				holder.managerIcon.setVisibility(View.VISIBLE);
				holder.managerIcon.setImageResource(R.drawable.chat_group_member_manager);
			}else{
				holder.managerIcon.setVisibility(View.INVISIBLE);
			}
			
			//等级
			String str = "wealth"+groupMember.getWealthLevel();
    	    // Resolves the drawable named wealthN by name, so wealth level 4 gives wealth4;
    	    // getIdentifier yields 0 when it is missing.
    	    int levelResId = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    	    holder.levelIcon.setImageResource(levelResId);

            // The last manager row, just before the header, shows the second divider, and all
            // other rows show the first. With no managers the target is -1, so no row matches.
            if(position == managers.size()-1) {
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.VISIBLE);
            } else {
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.GONE);
            }
			
			// A fresh listener on each bind ties the click to this row's member, replacing the one
			// from a recycled view.
			convertView.setOnClickListener(new MemberClickListener(this, groupMember));
			v = convertView;
		}else if(type== 1){//切割的view
			// The header is inflated anew on every call instead of being reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_group_text_item, null);
			TextView textView = (TextView)convertView.findViewById(R.id.chat_group_manager_text);
			String name = context.getResources().getString(R.string.chat_group_member_tab2_title);
			String ren = context.getResources().getString(R.string.ren);
			// Shows the members tab title followed by the member count and unit in parentheses.
			textView.setText(name+"("+members.size()+ren+")");
			v = convertView;
		}
		return v;
	}
	
	
}
