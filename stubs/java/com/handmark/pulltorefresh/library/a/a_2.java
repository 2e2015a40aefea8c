// Stands in for the pull-to-refresh library's EmptyViewMethodAccessor under its short name.
package com.handmark.pulltorefresh.library.a;

import android.view.View;

public interface a_2 {

	/** setEmptyViewInternal: sets the empty view on the inner list itself. */
	void a(View emptyView);
}
