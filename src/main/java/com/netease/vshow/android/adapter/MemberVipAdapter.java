/*
 * Shows a fixed list of six rows with no backing data. The image and two texts of each row are
 * resource IDs picked by a switch on position. Views are reused through a MemberVipViewHolder kept
 * in each view's tag.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

public class MemberVipAdapter extends BaseAdapter {

	private Context context;

	public MemberVipAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Must match the cases in getView, which cover positions 0 to 5 only.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// No object backs any row, so callers get null and must work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MemberVipViewHolder holder;
		
		// Only a new view is inflated and searched. A recycled view brings its holder back in the
		// tag.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mall_member_vip_item, null);
			holder = new MemberVipViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.mall_member_vip_image_view);
			holder.name = (TextView) convertView.findViewById(R.id.mall_member_vip_name_tv);
			holder.info = (TextView) convertView.findViewById(R.id.mall_member_vip_info_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (MemberVipViewHolder) convertView.getTag();
		}
		
		//set data
		switch(position){
		// Each case sets the image, name and info together, so a recycled view is fully
		// overwritten. For example, position 3 binds the car drawable with the item4 strings.
		case 0:
			holder.image.setImageResource(R.drawable.mall_member_vip_rose);
			holder.name.setText(R.string.mall_member_vip_item1_name);
			holder.info.setText(R.string.mall_member_vip_item1_info);
			break;
		case 1:
			holder.image.setImageResource(R.drawable.mall_member_vip_yellow);
			holder.name.setText(R.string.mall_member_vip_item2_name);
			holder.info.setText(R.string.mall_member_vip_item2_info);
			break;
		case 2:
			holder.image.setImageResource(R.drawable.mall_member_vip_t);
			holder.name.setText(R.string.mall_member_vip_item3_name);
			holder.info.setText(R.string.mall_member_vip_item3_info);
			break;
		case 3:
			holder.image.setImageResource(R.drawable.mall_member_vip_car);
			holder.name.setText(R.string.mall_member_vip_item4_name);
			holder.info.setText(R.string.mall_member_vip_item4_info);
			break;
		case 4:
			holder.image.setImageResource(R.drawable.mall_member_vip_vip);
			holder.name.setText(R.string.mall_member_vip_item5_name);
			holder.info.setText(R.string.mall_member_vip_item5_info);
			break;
		case 5:
			holder.image.setImageResource(R.drawable.mall_member_vip_gift);
			holder.name.setText(R.string.mall_member_vip_item6_name);
			holder.info.setText(R.string.mall_member_vip_item6_info);
			break;
		}
		
		return convertView;
	}

}
