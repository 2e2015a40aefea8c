// Stands in for support-v4's ViewPager.OnPageChangeListener under its short name; ViewPager calls it through the real interface.
package android.support.v4.view;

/**
 * Each short method and its real name call each other, so an implementer overrides one of
 * each pair (callers mix the two spellings).
 */
public interface aS extends ViewPager.OnPageChangeListener {

	/** onPageScrolled */
	default void a(int position, float positionOffset, int positionOffsetPixels) {
		onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	/** onPageSelected */
	default void a_(int position) {
		onPageSelected(position);
	}

	/** onPageScrollStateChanged */
	default void b(int state) {
		onPageScrollStateChanged(state);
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
