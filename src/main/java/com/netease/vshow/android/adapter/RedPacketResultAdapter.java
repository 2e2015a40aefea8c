/*
 * Lists the people who grabbed a red packet, at most eight of them, each row showing a rank, a
 * nick and what was won. The constructor trims the input, and getView reuses rows through a
 * RedPacketResultViewHolder tag. The top three ranks show a medal background, while lower ranks
 * show a number. The content text depends on the packet type.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.entity.RedPacketResultListEntity;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

/**
 * 关于红包的dialog弹出框中抢到红包list的adapter
 */

public class RedPacketResultAdapter extends BaseAdapter {
	private Context context;
	/** 红包抢到的list. */
	private ArrayList<RedPacketResultListEntity> items = new ArrayList<RedPacketResultListEntity>(0);

	/**
	 * items must not be null. With more than 8 entries, only the first 8 are copied, so 12 entries
	 * give 8 rows. With 8 or fewer, the caller's list is kept by reference.
	 */
	public RedPacketResultAdapter(Context context, ArrayList<RedPacketResultListEntity> items) {
		super();
		this.context = context;
		if (items.size() > 8) {
			for (int i = 0; i < 8; i++) {
				this.items.add(items.get(i));
			}
		} else {
			this.items = items;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketResultViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.live_red_packet_result_list_item, null);
			holder = new RedPacketResultViewHolder(this);
			holder.indexText = (TextView) convertView.findViewById(R.id.live_red_packet_result_list_item_index);
			holder.nickText = (TextView) convertView.findViewById(R.id.live_red_packet_result_list_item_nick);
			holder.contentText = (TextView) convertView.findViewById(R.id.live_red_packet_result_list_item_content);
			convertView.setTag(holder);
		} else {
			holder = (RedPacketResultViewHolder) convertView.getTag();
		}
		/** 前三名显示图标背景 */
		if (position + 1 == 1) {
			// Ranks 1 to 3 clear the text, because a recycled row may still show a number, and set
			// the matching medal background.
			holder.indexText.setText("");
			holder.indexText.setBackgroundResource(R.drawable.live_red_packet_result_list_item_index_1);
		} else if (position + 1 == 2) {
			holder.indexText.setText("");
			holder.indexText.setBackgroundResource(R.drawable.live_red_packet_result_list_item_index_2);
		} else if (position + 1 == 3) {
			holder.indexText.setText("");
			holder.indexText.setBackgroundResource(R.drawable.live_red_packet_result_list_item_index_3);
		} else {
			// Position 3 shows "4". Resource 0 removes any medal background that a recycled
			// top-three row left behind.
			holder.indexText.setText(position + 1 + "");
			holder.indexText.setBackgroundResource(0);
		}
		// Nicks are HTML-unescaped before display.
		holder.nickText.setText(StringUtils.unescapeHtml(items.get(position).getNick()));

		// Types 0 and 1 show the bocoin amount followed by the bocoin label, and type 2 shows the
		// gift name. Any other type leaves the content text as it was.
		switch (items.get(position).getPacketType()) {
		case 0:
		case 1:
			holder.contentText.setText(items.get(position).getBoCoin() + " "
					+ context.getResources().getString(R.string.bocoin));
			break;
		// 礼物型
		case 2:
			holder.contentText.setText(items.get(position).getGiftName());
			break;
		default:
			break;
		}
		return convertView;
	}

}
