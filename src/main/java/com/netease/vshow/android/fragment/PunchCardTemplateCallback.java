/*
 * Applies the server-sent page template to the punch fragment: colors, images and texts for the
 * background, corner image, anchor area, tip bubble, count line, button and rule link. Every
 * listed key must be present, and the first missing key or unparseable color aborts the rest of
 * the method, leaving earlier assignments in place. Button texts and the button text color are
 * stored on the fragment, so later button redraws in updatePunchButton use them.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.apache.http.Header;

/*
 *  callback of the page template request
 */

class PunchCardTemplateCallback implements ObjectResultListener{
	
	final LivePunchFragment fragment;
	
	PunchCardTemplateCallback(LivePunchFragment punchFragment){
		fragment = punchFragment;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String errorResponse) {

		Logger.log("LivePunchFragment", "onFailure url: " + url);
		Logger.log("LivePunchFragment", "onFailure errorResponse: " + errorResponse);
		
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		
		Logger.log("LivePunchFragment", "onSuccess url: " + url);
		Logger.log("LivePunchFragment", "onSuccess response: " + response);
		
		String pageBackground;
		String leftUpImage;
		String leftUpText;
		String leftUpTextColor;
		String anchorBackground;
		String anchorNickColor;
		String bubblesImage;
		String bubblesText;
		String todayPunchCardTextColor;
		String todayPunchCardDigitalColor;
		String punchCardButtonImage;
		String punchCardButtonTextColor;
		String punchCardRuleTextColor;
		String punchCardRuleImage;
		String punchCardRuleTextList;
		
		try {
			pageBackground = response.getString("pageBackground");
			leftUpImage = response.getString("leftUpImage");
			leftUpText = response.getString("leftUpText");
			leftUpTextColor = response.getString("leftUpTextColor");
			anchorBackground = response.getString("anchorBackgroundImage");
			anchorNickColor = response.getString("anchorNickTextColor");
			bubblesImage = response.getString("bubblesInage");
			bubblesText = response.getString("bubblesText");
			todayPunchCardTextColor = response.getString("todayPunchCardTextColor");
			todayPunchCardDigitalColor = response.getString("todayPunchCardDigitalColor");
			punchCardButtonImage = response.getString("punchCardButtonImage");
			// These two texts are written to the fragment before any color parsing, so a later
			// failure still leaves them in place for updatePunchButton.
			fragment.punchButtonText = response.getString("punchCardButtonText");
			fragment.punchButtonTextYet = response.getString("punchCardButtonTextYet");
			punchCardButtonTextColor = response.getString("punchCardButtonTextColor");
			punchCardRuleTextColor = response.getString("punchCardRuleTextColor");
			punchCardRuleImage = response.getString("punchCardRuleImage");
			punchCardRuleTextList = response.getString("punchCardRuleTextListForAndroid");

            // Colors may arrive with a "0x" prefix, which is stripped before "#" is added, e.g.
            // "0xFF5F53" becomes "#FF5F53". Color.parseColor throws IllegalArgumentException on an
            // unknown color string, which ends the method.
            int pageBuckgroundColor = Color.parseColor("#" + pageBackground.replace("0x", ""));
            int leftUpTextColorColor = Color.parseColor("#" + leftUpTextColor.replace("0x", ""));
            int anchorNickColorColor = Color.parseColor("#" + anchorNickColor.replace("0x", ""));
            int todayPunchCardTextColorColor = Color.parseColor("#" + todayPunchCardTextColor.replace("0x", ""));
            int todayPunchCardDigitalColorColor = Color.parseColor("#" + todayPunchCardDigitalColor.replace("0x", ""));
            // Stored for the unpunched branch of updatePunchButton.
            fragment.punchButtonTextColor = Color.parseColor("#" + punchCardButtonTextColor.replace("0x", ""));
            int punchCardRuleTextColorColor = Color.parseColor("#" + punchCardRuleTextColor.replace("0x", ""));

            //set colors
            fragment.background.setBackgroundColor(pageBuckgroundColor);
			ImageLoader.getInstance().displayImage(leftUpImage, fragment.bearImage);
			fragment.bearText.setText(leftUpText);
			fragment.bearText.setTextColor(leftUpTextColorColor);
			ImageLoader.getInstance().displayImage(anchorBackground, fragment.anchorAvatarBackground);
			fragment.anchorNick.setTextColor(anchorNickColorColor);
			ImageLoader.getInstance().displayImage(bubblesImage, fragment.punchTipBackground);
			fragment.punchTip.setText(bubblesText);
			fragment.fansNum.setTextColor(todayPunchCardTextColorColor);
			// Stores the raw digit color string for the font tag built by PunchedUserNumCallback;
			// the count already on screen keeps its old color until the next count reply.
			fragment.fansColor = todayPunchCardDigitalColor;

            // Mirrors updatePunchButton's text and color choice for whichever punched state is
            // current, so the template applies whether it arrives before or after the status
            // reply. The background and the listener are left as they are.
            if(!fragment.punched){
                fragment.punchButton.setText(fragment.punchButtonText);
                fragment.punchButton.setTextColor(fragment.punchButtonTextColor);
            } else{
                fragment.punchButton.setText(fragment.punchButtonTextYet.replace("XX", fragment.days + ""));
                fragment.punchButton.setTextColor(fragment.getResources().getColor(R.color.live_punch_button_punched_text_color));
            }
			fragment.recordText.setTextColor(punchCardRuleTextColorColor);

			Logger.log("LivePunchFragment", "punchCardRuleTextList: " + punchCardRuleTextList);
			
		} catch (Exception e) {
			// Errors are logged, and the views keep whatever was applied before the failure.
			Logger.log("LivePunchFragment", "onSuccess url: " + url);
			Logger.log("LivePunchFragment", "onSuccess Exception: " + e.toString());
		}
		
	}

}
