/*
 * Lists Prop items with an image, name, description and HTML-styled price, reusing views through a
 * MallPropViewHolder kept in each view's tag. The price line puts an img tag in front of a red
 * number and the month label. It is then parsed by Html.fromHtml with an image getter from
 * ImageUrlUtils sized by a dimension resource. The divider is hidden under the last row only.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallPropAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor overwrites this default with the caller's list, held by reference. That list
	 * must not be null.
	 */
	private List<Prop> props = new ArrayList<Prop>();

	public MallPropAdapter(Context context, List<Prop> props) {
		super();
		this.context = context;
		this.props = props;
	}

	@Override
	public int getCount() {
		return props.size();
	}

	@Override
	public Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MallPropViewHolder holder;
		Prop prop = props.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mall_prop_item, null);
			holder = new MallPropViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.mall_prop_image);
			holder.name = (TextView) convertView.findViewById(R.id.mall_prop_name_text);
			holder.price = (TextView) convertView.findViewById(R.id.mall_prop_price_text);
			holder.desc = (TextView) convertView.findViewById(R.id.mall_prop_desc_text);
			holder.divider = (ImageView) convertView.findViewById(R.id.mall_prop_divider_line);
			convertView.setTag(holder);
		} else {
			holder = (MallPropViewHolder) convertView.getTag();
		}

		// Runs for every row with no check on the URL.
		ImageLoader.getInstance().displayImage(prop.getImage(), holder.image);
		holder.name.setText(prop.getName());
		String month = context.getResources().getString(R.string.month);
		// The img source is the drawable's integer resource id written as text. Html.fromHtml
		// hands that string to the image getter.
		String price = "<img src='" + R.drawable.mall_car_bo + "'/>";
		price += " <font color='#FF0000'>" + DateUtils.formatNumber(prop.getPriceMonth()) + "</font>";
		price += " / " + month;

		// Html.fromHtml turns the markup into styled text, so the price number keeps its red
		// colour inside the TextView.
		holder.price.setText(Html.fromHtml(price, ImageUrlUtils.createImageGetter(context, R.dimen.mall_car_price), null));
		holder.desc.setText(prop.getDescription());

		// Only the last position hides the divider. With 3 props, position 2 hides it while 0 and
		// 1 show it. Both branches are needed because views are recycled.
		if (position == props.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
