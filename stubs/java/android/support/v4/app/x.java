// Stands in for support-v4's FragmentPagerAdapter under its short name; android.support.v4.app.FragmentPagerAdapter does the work.
package android.support.v4.app;

public abstract class x extends FragmentPagerAdapter {

	public x(FragmentManager fm) {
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
}
