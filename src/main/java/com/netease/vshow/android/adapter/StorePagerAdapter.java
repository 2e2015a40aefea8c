/*
 * Supplies three pager pages with fixed titles. Each fragment is created the first time getItem
 * asks for its index and is then kept in a field. The update methods push a balance or a prop list
 * into the fragments that already exist, and do nothing for pages not yet created.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.fragment.MallCarFragment;
import com.netease.vshow.android.fragment.MallMemberFragment;
import com.netease.vshow.android.fragment.MallPropFragment;

import java.util.List;

/**
 * Pager 中 Fragments的适配器.
 */
public class StorePagerAdapter extends FragmentPagerAdapter {

	private static final String[] titles = { "座驾", "道具", "会员" };

	MallCarFragment carFragment;
	MallPropFragment propFragment;
	MallMemberFragment memberFragment;

	public StorePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps a non-negative index within 0 to 2. For example, position 4 gives
		// titles[1].
		return titles[position % titles.length];
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		// An index outside 0 to 2 matches no case, and null is returned.
		switch (i) {
		case 0:
			// Keeping the instance lets later balance and prop updates reach the same fragment
			// object that getItem handed out.
			if(carFragment == null){
				carFragment = new MallCarFragment();
			}
			fragment = carFragment;
			break;
		case 1:
			if(propFragment==null){
				propFragment = new MallPropFragment();
			}
			fragment = propFragment;
			break;
		case 2:
			if(memberFragment==null){
				memberFragment = new MallMemberFragment();
			}
			fragment = memberFragment;
			break;
		}
		return fragment;
	}
	
	/**
	 * Sends the same balance to all three pages: setBalance on the car page and setUserBoCoin on
	 * the other two.
	 */
	public void updateBalance(double balance) {
		if(carFragment!=null){
			carFragment.setBalance(balance);
		}
		if(propFragment!=null){
			propFragment.setUserBoCoin(balance);
		}
		if(memberFragment!=null){
			memberFragment.setUserBoCoin(balance);
		}
	
	}
	
	/**
	 * Each setter targets only its own page. A call made before that page exists is dropped, not
	 * queued.
	 */
	public void setCarProps(List<Prop> props) {
		if(carFragment!=null){
			carFragment.setProps(props);
		}
		
	}

	public void setPropProps(List<Prop> props) {
		if(propFragment!=null){
			propFragment.setProps(props);
		}
		
	}
	
	public void setMemberProps(List<Prop> props) {
		if(memberFragment!=null){
			memberFragment.setProps(props);
		}
		
	}
}
