// Stands in for the pull-to-refresh library's EmptyViewMethodAccessor.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/** setEmptyViewInternal: sets the empty view on the inner list itself. */
	void setEmptyViewInternal(View emptyView);
}
