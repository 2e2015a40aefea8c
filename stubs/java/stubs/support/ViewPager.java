// Stands in for support-v4's ViewPager as the app's code calls it: under the short method names of
// the library build it was written against. android.support.v4.view.ViewPager does the work.
package stubs.support;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** setAdapter */
	public void a(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	/** setOnPageChangeListener */
	public void a(OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}

	/** setCurrentItem */
	public void a(int item) {
		setCurrentItem(item);
	}

	/** setCurrentItem */
	public void a(int item, boolean smoothScroll) {
		setCurrentItem(item, smoothScroll);
	}

	/** setOffscreenPageLimit */
	public void b(int limit) {
		setOffscreenPageLimit(limit);
	}

	/** getAdapter */
	public PagerAdapter b() {
		return getAdapter();
	}

	/** getCurrentItem */
	public int c() {
		return getCurrentItem();
	}
}
