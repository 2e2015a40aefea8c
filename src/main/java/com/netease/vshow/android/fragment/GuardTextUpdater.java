/*
 * Runnable that switches the live board to the guard promotion view for a given nick and text. It
 * captures the outgoing view, fills promoteGuardView with the nick, text and highlight flag, hides
 * all board views, marks the promotion view as lastShownView and switches from the old view to its
 * content view.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.view.BoardContentProvider;
import com.netease.vshow.android.view.BoardGuardView;
import com.netease.vshow.android.view.BoardSofaView;

class GuardTextUpdater implements Runnable {
	final LiveBoardFragment fragment; 
	final String nick;
    final String text;
    final boolean highlight;
    
    GuardTextUpdater(LiveBoardFragment fragment, 
    		  			String nick, 
    		  			String text, 
    		  			boolean highlight) {
    	this.fragment = fragment; 
        this.nick = nick;
        this.text = text;
        this.highlight = highlight;
    }
    
	@Override
	public void run() {
		// The outgoing view is the guard or sofa view itself, or else the content view of a
		// BoardContentProvider; a current view of any other type makes the cast throw.
		View previous = fragment.currentView instanceof BoardGuardView || fragment.currentView instanceof BoardSofaView ?
				        fragment.currentView : ((BoardContentProvider)fragment.currentView).getContentView();

		fragment.promoteGuardView.setGuardInfo(nick, text ,highlight);
		
		fragment.hideAllBoardViews();
		fragment.lastShownView = fragment.promoteGuardView;	
		fragment.switchBoardViews(previous, fragment.promoteGuardView.getContentView());
	}
}
