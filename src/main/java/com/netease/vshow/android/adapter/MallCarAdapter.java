/*
 * Shows a list of Prop items with an image, name, price and optional tag, reusing views through a
 * MallCarViewHolder kept in each view's tag. The list starts empty and is replaced as a whole by
 * setProps, which triggers a redraw. When a prop has a shop favour, its type picks the tag image
 * and the name's character count decides where the name sits. A favour of type 3 also swaps the
 * monthly price for the favour's new price.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallCarAdapter extends BaseAdapter{
	private final Context context;
	private List<Prop> props = new ArrayList<Prop>(0);

	public MallCarAdapter(Context context) {
		this.context = context;

	}
	
	/**
	 * Both branches add one per char index, so the result equals str.length(). For example, "ab中"
	 * gives 3.
	 */
	public static int getDisplayLength(String str){
		int length=0;
		for(int i=0;i<str.length();i++){
			int ascii = Character.codePointAt(str, i);
			if(ascii>=0 && ascii<=255){
				length++;
			}else{
				length++;
			}
		}
		return length;
		
	}
	/**
	 * Stores the caller's list by reference and tells attached views to rebind. The list must not
	 * be null, because getCount reads its size.
	 */
	public void setProps(List<Prop> props){
		this.props=props;
		notifyDataSetChanged();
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
		MallCarViewHolder holder;
		if (convertView == null) {
			holder = new MallCarViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mall_car_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.mall_car_image_view);
			holder.name = (TextView) convertView.findViewById(R.id.mall_car_name_text_view);
			holder.price = (TextView) convertView.findViewById(R.id.mall_car_price_text_view);
			holder.tag = (ImageView) convertView.findViewById(R.id.mall_car_tag_image);

			convertView.setTag(holder);
		} else {
			holder = (MallCarViewHolder) convertView.getTag();
		}

		Prop prop = props.get(position);
		
		// A fresh LayoutParams is built on every bind, so no rule from a recycled row's earlier
		// placement carries over.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Starts from the normal monthly price. Only a favour of type 3 replaces it below.
		double price = prop.getPriceMonth();
		// With no favour, the tag is hidden and the name is centred horizontally.
		if (prop.getShopFavour() == null) {
			holder.tag.setVisibility(View.GONE);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.name.setLayoutParams(params);
		} else {
			holder.tag.setVisibility(View.VISIBLE);
			// Names of four characters or fewer stay centred, while longer ones are placed to the
			// right of the tag. For example, a five-character name gets RIGHT_OF the tag image.
			if(getDisplayLength(prop.getName())<=4){
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				holder.name.setLayoutParams(params);
			} else if(getDisplayLength(prop.getName())>4){
				params.addRule(RelativeLayout.RIGHT_OF,R.id.mall_car_tag_image);
				holder.name.setLayoutParams(params);
			}
			// Favour types other than 1 to 4 set no tag image, so the view keeps the image it last
			// had.
			if (prop.getShopFavour().getType() == 1) {
				holder.tag.setImageResource(R.drawable.mall_car_new);
			} else if (prop.getShopFavour().getType() == 2) {
				holder.tag.setImageResource(R.drawable.mall_car_time);
			} else if (prop.getShopFavour().getType() == 3) {
				holder.tag.setImageResource(R.drawable.mall_car_account);
				price = prop.getShopFavour().getNewPriceMonth();
			} else if (prop.getShopFavour().getType() == 4) {
				holder.tag.setImageResource(R.drawable.mall_car_limite_count);
			}

		}

		// A null or empty image URL skips the load, leaving whatever picture the view held before.
		if (prop.getImage() != null && !TextUtils.isEmpty(prop.getImage())) {
			ImageLoader.getInstance().displayImage(prop.getImage(), holder.image);
		}
		if (prop.getName() != null && !TextUtils.isEmpty(prop.getName())) {
			holder.name.setText(prop.getName());
		}
		String priceStr = "";
		// At 100000 and above the spaces around the slash are dropped. For example, 120000 ends in
		// "/月", while 500 ends in " / 月".
		if(price>=100000){
			priceStr = DateUtils.formatNumber(price) + "/月";
		}else{
			priceStr = DateUtils.formatNumber(price) + " / 月";
		}
		holder.price.setText(priceStr);

		return convertView;
	}

}
