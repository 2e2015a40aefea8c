// Stands in for support-v4's Fragment as the app's code calls it: under the short method names of
// the library build it was written against. android.support.v4.app.Fragment does the work.
package stubs.support;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each lifecycle method calls its short name, whose default calls the library's own, so a subclass
 * overrides the short name and calls super on it.
 */
public class Fragment extends android.support.v4.app.Fragment {

	/** The child fragment manager under its short name; r7 has none, so it stays null. */
	Object D;

	@Override
	public void onAttach(Activity activity) {
		a(activity);
	}

	/** onAttach */
	public void a(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		a(savedInstanceState);
	}

	/** onCreate */
	public void a(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	/** onCreateView */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		a(view, savedInstanceState);
	}

	/** onViewCreated */
	public void a(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		d(savedInstanceState);
	}

	/** onActivityCreated */
	public void d(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		v();
	}

	/** onStart */
	public void v() {
		super.onStart();
	}

	@Override
	public void onResume() {
		f();
	}

	/** onResume */
	public void f() {
		super.onResume();
	}

	@Override
	public void onStop() {
		w();
	}

	/** onStop */
	public void w() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		x();
	}

	/** onDestroy */
	public void x() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		e();
	}

	/** onDetach */
	public void e() {
		super.onDetach();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		f(isVisibleToUser);
	}

	/** setUserVisibleHint */
	public void f(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/** getActivity */
	public FragmentActivity k() {
		return getActivity();
	}

	/** getArguments */
	public Bundle j() {
		return getArguments();
	}

	/** setArguments */
	public void g(Bundle args) {
		setArguments(args);
	}

	/** getResources */
	public Resources l() {
		return getResources();
	}

	/** getString */
	public String a(int resId) {
		return getString(resId);
	}

	/** isAdded */
	public boolean o() {
		return isAdded();
	}

	/** getUserVisibleHint */
	public boolean t() {
		return getUserVisibleHint();
	}

	/** getFragmentManager */
	public p m() {
		return new p(getFragmentManager());
	}

	/** startActivity */
	public void a(Intent intent) {
		startActivity(intent);
	}
}
