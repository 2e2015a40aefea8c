package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SignGiftAdapter extends BaseAdapter {
    private ArrayList<SignGift> gifts;
    private Context context;

    public SignGiftAdapter(ArrayList<SignGift> giftsList, Context context) {
        super();
        this.gifts = giftsList;
        this.context = context;
    }

    public int getCount() {
        // A null list gives 0 rows, so getView never indexes into it.
        return this.gifts != null ? this.gifts.size() : 0;
    }

    public Object getItem(int position) {
        return this.gifts != null ? this.gifts.get(position) : null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View createdView;
        SignGiftHolder holder;
        if (view == null) {
            holder = new SignGiftHolder(this);
            createdView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.sign_in_gift_cell, null);
            // Both child views are found once here and cached in the holder for later binds.
            holder.icon = (ImageView) createdView.findViewById(R.id.sign_in_gift_iv);
            holder.nameView = (TextView) createdView.findViewById(R.id.sign_in_gift_name_tv);
            createdView.setTag(holder);
        } else {
            holder = (SignGiftHolder) view.getTag();
            createdView = view;
        }

        SignGift gid = this.gifts.get(position);
        holder.nameView.setText(gid.getName());
        String thumbUrl = gid.getThumb();
        // startsWith throws on a null thumb, so each gift needs a non-null thumb string.
        if (thumbUrl.startsWith("http://") || thumbUrl.startsWith("https://")) {
            ImageLoader.getInstance().displayImage(thumbUrl, holder.icon);
        } else {
            // For a thumb such as "gift_rose" this looks up R.drawable.gift_rose by name;
            // getIdentifier returns 0 when no drawable has that name.
            int idd = this.context.getResources().getIdentifier(gid.getThumb(), "drawable", this.context.getPackageName());
            holder.icon.setImageResource(idd);
        }

        return createdView;
    }

    /**
     * Rows ignore taps because each is reported disabled.
     */
    public boolean isEnabled(int position) {
        return false;
    }
}
