// Stands in for support-v4's ViewPager.OnPageChangeListener under its short name; ViewPager calls it through the real interface.
package android.support.v4.view;

/**
 * ViewPager calls the real names, which hand on to the short names; the short names do nothing
 * unless an implementer overrides them, so it may override either name of a pair, or neither.
 */
public interface aS extends ViewPager.OnPageChangeListener {

	/** onPageScrolled */
	default void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	/** onPageSelected */
	default void a_(int position) {
	}

	/** onPageScrollStateChanged */
	default void b(int state) {
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}

	@Override
	default void onPageSelected(int position) {
		a_(position);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
