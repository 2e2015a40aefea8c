/*
 * Shows three recommended anchors inside a RoomActivity and lets the user open one of their rooms
 * or leave. onCreateView inflates the layout and points the three cover images and the back image
 * at this fragment's onClick. loadRecommend requests a random recommendation list, and
 * RecommendCallback fills the anchors list and the cover, nick and audience views. onClick reads
 * anchors by position 0 to 2, so cover taps do nothing until at least three anchors have loaded.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LiveRecommendAnchor;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRecommendFragment extends Fragment implements
		View.OnClickListener {
	private static final String TAG = LiveRecommendFragment.class.getName();
	/**
	 * Starts empty, so the size check in onClick fails before any load. It is package-visible
	 * because RecommendCallback replaces the whole list.
	 */
	List<LiveRecommendAnchor> anchors = new ArrayList<LiveRecommendAnchor>(0);
	private RoomActivity activity;
	private FragmentManager fragmentManager;
	private Resources resources;

	private LinearLayout contentLayout;
	/**
	 * The slot views are package-visible so that RecommendCallback can fill them.
	 */
	ImageView anchorOneImg;
	TextView anchorOneNick;
	TextView anchorOneAudience;

	ImageView anchorTwoImg;
	TextView anchorTwoNick;
	TextView anchorTwoAudience;

    ImageView anchorThreeImg;
    TextView anchorThreeNick;
    TextView anchorThreeAudience;

    private ImageView backImage;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// The cast requires the host to be a RoomActivity; any other host throws
		// ClassCastException.
		activity = (RoomActivity) getActivity();
		fragmentManager = activity.getSupportFragmentManager();
		resources = activity.getResources();
		// Inflating with a null parent means layout params from the container are not applied to
		// the root view.
		View view = inflater.inflate(R.layout.ml_live_recommend_other_anchor_fragment_layout, null);
		contentLayout = (LinearLayout) view.findViewById(R.id.live_recomment_other_anchor_content_layout);
		
		anchorOneImg = (ImageView) view.findViewById(R.id.live_recomment_other_anchor_one_img);
		anchorOneNick = (TextView) view.findViewById(R.id.live_recomment_other_anchor_one_nick);
		anchorOneAudience = (TextView) view.findViewById(R.id.live_recomment_other_anchor_one_audience_num);

		anchorTwoImg = (ImageView) view.findViewById(R.id.live_recomment_other_anchor_two_img);
		anchorTwoNick = (TextView) view.findViewById(R.id.live_recomment_other_anchor_two_nick);
		anchorTwoAudience = (TextView) view.findViewById(R.id.live_recomment_other_anchor_two_audience_num);
		
		anchorThreeImg = (ImageView) view.findViewById(R.id.live_recomment_other_anchor_three_img);
		anchorThreeNick = (TextView) view.findViewById(R.id.live_recomment_other_anchor_three_nick);
		anchorThreeAudience = (TextView) view.findViewById(R.id.live_recomment_other_anchor_three_audience_num);
		
		backImage = (ImageView) view.findViewById(R.id.live_back_imageview);
		
		// After these calls, all four views send their clicks to the single onClick below, which
		// tells them apart by id.
		anchorOneImg.setClickable(true);
		anchorTwoImg.setClickable(true);
		anchorThreeImg.setClickable(true);
		
		anchorOneImg.setOnClickListener(this);
		anchorTwoImg.setOnClickListener(this);
		anchorThreeImg.setOnClickListener(this);
		
        backImage.setOnClickListener(this);
		
		return view;
    }

    /**
     * The callback writes into the views set up in onCreateView, so they need to exist when the
     * response arrives.
     */
    public void loadRecommend(){
        HttpHelper.getArray("http://www.livestream.example/spe-data/api/anchor/random_recommend.htm", null, new RecommendCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

	@Override
	public void onClick(View view) {
		// The back image closes the activity whether or not anchors have loaded.
		if (view.getId() == R.id.live_back_imageview) {
			activity.finish();
			return;
		}
		// Cover taps are ignored until three anchors exist, which keeps get(0) to get(2) in range.
		if(anchors.size() >= 3){
			switch (view.getId()) {
			case R.id.live_recomment_other_anchor_one_img:
				// Each cover finishes the current room first and then launches the chosen anchor's
				// room. The room id string is parsed to an int, so a non-numeric id throws
				// NumberFormatException.
				activity.finish();
				ActivityNavigator.launchRoom(activity, Integer.parseInt(anchors.get(0).getRoomId()), anchors.get(0).getPlat());
				break;
			case R.id.live_recomment_other_anchor_two_img:
				activity.finish();
				ActivityNavigator.launchRoom(activity, Integer.parseInt(anchors.get(1).getRoomId()), anchors.get(1).getPlat());
				break;
			case R.id.live_recomment_other_anchor_three_img:
				activity.finish();
				ActivityNavigator.launchRoom(activity, Integer.parseInt(anchors.get(2).getRoomId()), anchors.get(2).getPlat());
				break;
			default:
				break;
			}
		}
	}

}
