/*
 * Shows the mall's VIP membership row: icon, name and a per-month price, with a grid fed by
 * MemberVipAdapter. onCreateView builds the views with a fixed price, and setProps and
 * setUserBoCoin then supply the data; only the first Prop is shown. Tapping the row logs an
 * analytics event and opens PropPurchaseActivity with that Prop and the coin balance.
 * MallArrowTouchListener swaps the arrow image during the press. The price line is HTML whose img
 * tag is drawn through MallImageGetter.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.adapter.MemberVipAdapter;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP客通道
 *
 */
public class MallMemberFragment extends Fragment implements View.OnClickListener {

    private ImageView vipSignView;

    private TextView vipNameView;

    private TextView vipPriceView;

    private LinearLayout vipLayout;

    private GridView vipGrid;

    private MemberVipAdapter gridAdapter;

    /**
     * Package-private so MallArrowTouchListener can change its image.
     */
    ImageView arrowView;

    /**
     * Starts empty rather than null, so a tap before setProps finds no Prop and does nothing;
     * setProps may later store null, which the size checks also cover.
     */
    private List<Prop> props = new ArrayList<Prop>(0);

    /**
     * Stays 0 until setUserBoCoin is called, and is sent as the UserBoCoin extra with whatever
     * value it holds at tap time.
     */
    private double userBoCoin = 0d;

    private void initViews(View root) {
        vipSignView = (ImageView) root
                .findViewById(R.id.mall_member_vip_sign);
        vipNameView = (TextView) root
                .findViewById(R.id.mall_member_vip_name);
        vipPriceView = (TextView) root
                .findViewById(R.id.mall_member_vip_price_tv);
        CharSequence title = getActivity().getResources().getString(R.string.month);
        // The img source is a numeric string that MallImageGetter parses into a resource ID; this
        // 29900.0 price stays until setProps replaces it with the first Prop's monthly price.
        String format = "<img src='2130838587'/> <font color='#FF0000'>"
                + DateUtils.formatPrice(29900.0) + "</font> / " + title;
        vipPriceView.setText(Html.fromHtml(format, getImageGetter(), null));
        vipGrid = (GridView) root
                .findViewById(R.id.mall_member_vip_grid_view);
        gridAdapter = new MemberVipAdapter(getActivity());
        vipGrid.setAdapter(gridAdapter);
        arrowView = (ImageView) root
                .findViewById(R.id.mall_member_layout_arrow);
        vipLayout = (LinearLayout)root.findViewById(R.id.mall_member_vip_layout); 
        vipLayout.setOnClickListener(this);
        vipLayout.setOnTouchListener(new MallArrowTouchListener(this));
    }

    private void startPurchase(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public Html.ImageGetter getImageGetter() {
        return new MallImageGetter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent drops the XML root's layout params, so MATCH_PARENT params
        // are set explicitly.
        View root = inflater.inflate(R.layout.fragment_mall_member, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(lp);
        initViews(root);
        return root;
    }

    public void setUserBoCoin(double userBoCoin) {
        this.userBoCoin = userBoCoin;
    }
    
    public void setProps(List<Prop> props) {
        this.props = props;
        // Needs onCreateView to have run, since it writes to views built there; a null or empty
        // list updates no view and leaves the earlier name, icon and price.
        if (this.props != null && this.props.size() > 0) {
            Prop prop = this.props.get(0);
            vipNameView.setText(prop.getName());
            ImageLoader.getInstance().displayImage(prop.getImage(), vipSignView);
            CharSequence title = getActivity().getResources().getString(R.string.month);
            String format = "<img src='2130838587'/> <font color='#FF0000'>"
                    + DateUtils.formatPrice(prop.getPriceMonth()) + "</font> / " + title;
            vipPriceView.setText(Html.fromHtml(format, getImageGetter(), null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_member_vip_layout:
                DATracker.getInstance().trackEvent("discover_shop_member_vip","发现", "商城 vip");
                // Only the first Prop is bought; its name and icon are applied again before the
                // purchase screen opens.
                if (props != null && props.size() > 0) {
                    Prop prop = props.get(0);
                    vipNameView.setText(prop.getName());
                    ImageLoader.getInstance().displayImage(prop.getImage(), vipSignView);
                    Intent intent = new Intent(getActivity(),
                            PropPurchaseActivity.class);
                    intent.putExtra("UserBoCoin", userBoCoin);
                    intent.putExtra("Prop",prop);
                    startPurchase(intent);
                }
                break;
            default:
                break;
        }
    }
}
