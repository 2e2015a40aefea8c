/*
 * Lists purchasable props in a ListView and opens the purchase screen for a tapped row through
 * MallPropItemClickListener. setProps and setUserBoCoin must come after onCreateView. props,
 * userBoCoin and startPurchase are package-private so the listener can read and call them.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.vshow.android.adapter.MallPropAdapter;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 道具
 * 
 */
public class MallPropFragment extends Fragment {

    private ListView propList;

    private MallPropAdapter adapter;

    List<Prop> props = new ArrayList<Prop>();

    double userBoCoin = 0d;

    private Context context;

    private void initViews(View root) {
        propList = (ListView) root.findViewById(R.id.mall_prop_list);
        propList.setOnItemClickListener(new MallPropItemClickListener(this));
    }

    void startPurchase(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Cached here because setProps builds the adapter from it; calling setProps before
        // onCreateView would find context and propList unset.
        context = getActivity();
        View root = inflater.inflate(R.layout.fragment_mall_item, null);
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
        // A null or empty list keeps any earlier adapter on screen while props is replaced, so the
        // listener's guard then blocks taps on those rows.
        if (props != null && props.size() > 0) {
            adapter = new MallPropAdapter(context, props);
            propList.setAdapter(adapter);
        }
    }

}
