// Stands in for the pull-to-refresh library's LoadingLayoutProxy: label changes reach each loading layout it holds.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayoutProxy {

	private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

	/** addLayout */
	public void a(LoadingLayout layout) {
		if (layout != null) {
			layouts.add(layout);
		}
	}

	/** setPullLabel */
	public void a(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setPullLabel(label);
		}
	}

	/** setRefreshingLabel */
	public void b(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setRefreshingLabel(label);
		}
	}

	/** setReleaseLabel */
	public void c(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setReleaseLabel(label);
		}
	}
}
