// Stands in for support-v4's FragmentStatePagerAdapter under its short name; android.support.v4.app.FragmentStatePagerAdapter does the work.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class z extends FragmentStatePagerAdapter {

	public z(FragmentManager fm) {
		super(fm);
	}

	/** getItem */
	public abstract Fragment a(int position);

	/** getCount */
	public abstract int b();

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}

	@Override
	public int getCount() {
		return b();
	}

	@Override
	public int getItemPosition(Object object) {
		return a(object);
	}

	/** getItemPosition */
	public int a(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return c(position);
	}

	/** getPageTitle */
	public CharSequence c(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	/** instantiateItem */
	public Object a(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	/** notifyDataSetChanged */
	public void c() {
		notifyDataSetChanged();
	}
}
