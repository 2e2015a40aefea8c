/*
 * Shows purchasable props in a grid and opens PropPurchaseActivity for a tapped prop, passing the
 * balance last given through setBalance. The adapter exists only after onCreateView, so setProps
 * does nothing before then. MallItemClickListener reads the adapter and balance fields and calls
 * startPurchase.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.vshow.android.adapter.MallCarAdapter;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.yese.R;

import java.util.List;

public class MallCarFragment extends Fragment {
	private GridView gridView;
	MallCarAdapter adapter;
	/**
	 * The balance sent to the purchase screen as UserBoCoin; it is 0 until setBalance is called.
	 */
	double balance = 0;
	
	private void initGrid(View rootView){
		gridView = (GridView) rootView.findViewById(R.id.mall_car_grid_view);
		adapter = new MallCarAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MallItemClickListener(this));
	}

	void startPurchase(Intent intent){
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mall_car, null);
		initGrid(rootView);
		return rootView;
	}

	public void setBalance(double balance){
		this.balance = balance;
	}
	public void setProps(List<Prop> props){
		if(adapter!=null){
			adapter.setProps(props);
		}
	}
}
