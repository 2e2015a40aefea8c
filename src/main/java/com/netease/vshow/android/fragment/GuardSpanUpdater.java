/*
 * Runnable that switches the live board to the high-level entry view with a styled message. It
 * first captures the view to animate out. It then fills highLevelEnterView with the text, tag and
 * highlight flag, hides every board view and records the entry view as lastShownView. Finally it
 * has the fragment switch from the old view to the new one.
 */
package com.netease.vshow.android.fragment;

import android.text.SpannableString;
import android.view.View;

import com.netease.vshow.android.view.BoardContentProvider;
import com.netease.vshow.android.view.BoardGuardView;
import com.netease.vshow.android.view.BoardSofaView;

class GuardSpanUpdater implements Runnable {
	final LiveBoardFragment fragment; 
	final SpannableString spannedText;
	final String tag;
	final boolean highlight;
	
	GuardSpanUpdater(LiveBoardFragment fragment, 
								SpannableString spannedText, 
								String tag, 
								boolean highlight) {
		this.fragment = fragment; 
		this.spannedText = spannedText;
		this.tag = tag;
		this.highlight = highlight;
	}
	
	@Override
	public void run() {
		
		// Guard and sofa views are switched as themselves; any other current view must be a
		// BoardContentProvider, or the cast throws. The view is captured before hideAllBoardViews
		// runs.
		View previous = fragment.currentView instanceof BoardGuardView || fragment.currentView instanceof BoardSofaView ?
				        fragment.currentView : ((BoardContentProvider)fragment.currentView).getContentView();

		fragment.highLevelEnterView.setContent(spannedText, tag, highlight);
		
		fragment.hideAllBoardViews();
		fragment.lastShownView = fragment.highLevelEnterView;	
		fragment.switchBoardViews(previous, fragment.highLevelEnterView.getContentView());
	}
}
