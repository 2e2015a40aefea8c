// Stands in for support-v4's PagerAdapter under its short name; android.support.v4.view.PagerAdapter does the work.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * getCount and isViewFromObject call their short names and back, so a subclass overrides one
 * of each pair (callers mix the two spellings).
 */
public abstract class U extends PagerAdapter {

	@Override
	public int getCount() {
		return b();
	}

	/** getCount */
	public int b() {
		return getCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	/** isViewFromObject */
	public boolean a(View view, Object object) {
		return isViewFromObject(view, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	/** instantiateItem */
	public Object a(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		a(container, position, object);
	}

	/** destroyItem */
	public void a(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
