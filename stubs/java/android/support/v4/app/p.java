// Stands in for support-v4's FragmentManager under its short name; it hands every call on to a real FragmentManager.
package android.support.v4.app;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class p extends FragmentManager {

	private final FragmentManager manager;

	public p(FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction */
	public D a() {
		return new D(manager.beginTransaction());
	}

	/** findFragmentById */
	public Fragment a(int id) {
		return manager.findFragmentById(id);
	}

	/** executePendingTransactions */
	public boolean c() {
		return manager.executePendingTransactions();
	}

	@Override
	public FragmentTransaction beginTransaction() {
		return manager.beginTransaction();
	}

	@Override
	public boolean executePendingTransactions() {
		return manager.executePendingTransactions();
	}

	@Override
	public Fragment findFragmentById(int id) {
		return manager.findFragmentById(id);
	}

	@Override
	public Fragment findFragmentByTag(String tag) {
		return manager.findFragmentByTag(tag);
	}

	@Override
	public void popBackStack() {
		manager.popBackStack();
	}

	@Override
	public boolean popBackStackImmediate() {
		return manager.popBackStackImmediate();
	}

	@Override
	public void popBackStack(String name, int flags) {
		manager.popBackStack(name, flags);
	}

	@Override
	public boolean popBackStackImmediate(String name, int flags) {
		return manager.popBackStackImmediate(name, flags);
	}

	@Override
	public void popBackStack(int id, int flags) {
		manager.popBackStack(id, flags);
	}

	@Override
	public boolean popBackStackImmediate(int id, int flags) {
		return manager.popBackStackImmediate(id, flags);
	}

	@Override
	public int getBackStackEntryCount() {
		return manager.getBackStackEntryCount();
	}

	@Override
	public BackStackEntry getBackStackEntryAt(int index) {
		return manager.getBackStackEntryAt(index);
	}

	@Override
	public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
		manager.addOnBackStackChangedListener(listener);
	}

	@Override
	public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
		manager.removeOnBackStackChangedListener(listener);
	}

	@Override
	public void putFragment(Bundle bundle, String key, Fragment fragment) {
		manager.putFragment(bundle, key, fragment);
	}

	@Override
	public Fragment getFragment(Bundle bundle, String key) {
		return manager.getFragment(bundle, key);
	}

	@Override
	public Fragment.SavedState saveFragmentInstanceState(Fragment f) {
		return manager.saveFragmentInstanceState(f);
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		manager.dump(prefix, fd, writer, args);
	}
}
