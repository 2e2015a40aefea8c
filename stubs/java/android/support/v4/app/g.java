// Stands in for support-v4's DialogFragment under its short name; android.support.v4.app.DialogFragment does the work.
package android.support.v4.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends DialogFragment {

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
	public void onStart() {
		v();
	}

	/** onStart */
	public void v() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		x();
	}

	/** onDestroy */
	public void x() {
		super.onDestroy();
	}

	/** show */
	public void a(FragmentManager manager, String tag) {
		show(manager, tag);
	}

	/** dismiss */
	public void a() {
		dismiss();
	}

	/** getDialog */
	public Dialog c() {
		return getDialog();
	}

	/** setCancelable */
	public void b(boolean cancelable) {
		setCancelable(cancelable);
	}

	/** getActivity */
	public FragmentActivity k() {
		return getActivity();
	}

	/** getResources */
	public Resources l() {
		return getResources();
	}

	/** getArguments */
	public Bundle j() {
		return getArguments();
	}

	/** setArguments */
	public void g(Bundle args) {
		setArguments(args);
	}

	/** startActivity */
	public void a(Intent intent) {
		startActivity(intent);
	}
}
