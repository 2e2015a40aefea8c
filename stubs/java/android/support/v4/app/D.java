// Stands in for support-v4's FragmentTransaction under its short name; it hands each call on to a real FragmentTransaction.
package android.support.v4.app;

public class D {

	private final FragmentTransaction transaction;

	D(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add */
	public D a(Fragment fragment, String tag) {
		transaction.add(fragment, tag);
		return this;
	}

	/** add */
	public D a(int containerViewId, Fragment fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	/** remove */
	public D a(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	/** setCustomAnimations */
	public D a(int enter, int exit) {
		transaction.setCustomAnimations(enter, exit);
		return this;
	}

	/** replace */
	public D b(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** replace */
	public D b(int containerViewId, Fragment fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	/** hide */
	public D b(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	/** show */
	public D c(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	/** commit */
	public int b() {
		return transaction.commit();
	}

	/** commitAllowingStateLoss */
	public int a() {
		return transaction.commitAllowingStateLoss();
	}
}
