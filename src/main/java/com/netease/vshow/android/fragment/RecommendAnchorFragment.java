/*
 * Fragment inside RoomActivity that offers three recommended anchors and a back button.
 * loadAnchors sends the request, and RecommendAnchorCallback writes the parsed list and the slot
 * views straight into this fragment's package-visible fields, so onCreateView should have run
 * before the response arrives. Any click first finishes the hosting room activity; a slot click
 * then launches the chosen anchor's room if the list has an entry at that index.
 */
package com.netease.vshow.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class RecommendAnchorFragment extends Fragment implements OnClickListener{
	
	private final static String TAG = RecommendAnchorFragment.class.getName();
	private RoomActivity roomActivity;

	private FragmentManager fragmentManager;
	private Resources resources;
	
	private LinearLayout contentLayout;
	
	/**
	 * Package-visible so RecommendAnchorCallback can fill them.
	 */
	ImageView anchorOneImg;
	TextView anchorOneNick;
	TextView anchorOneAudienceNum;
	
	ImageView anchorTwoImg;
	ImageView anchorThreeImg;
	private ImageView backImg;
	
	/**
	 * Starts empty, so slot clicks before data arrives only finish the activity.
	 */
	List<LiveRecommendAnchor> anchors = new ArrayList<LiveRecommendAnchor>(0);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host must be a RoomActivity or this cast throws.
		roomActivity = (RoomActivity) getActivity();
		fragmentManager = roomActivity.getSupportFragmentManager();
		resources = roomActivity.getResources();

		View rootView = inflater.inflate(R.layout.live_recommend_other_anchor_fragment_layout, null);
		
		contentLayout = (LinearLayout) rootView.findViewById(R.id.live_recomment_other_anchor_content_layout);
		anchorOneImg = (ImageView) rootView.findViewById(R.id.live_recomment_other_anchor_one_img);
		anchorOneNick= (TextView) rootView.findViewById(R.id.live_recomment_other_anchor_one_nick);
		anchorOneAudienceNum = (TextView) rootView.findViewById(R.id.live_recomment_other_anchor_one_audience_num);
		anchorTwoImg = (ImageView) rootView.findViewById(R.id.live_recomment_other_anchor_two_img);
		anchorThreeImg = (ImageView) rootView.findViewById(R.id.live_recomment_other_anchor_three_img);
		
		backImg = (ImageView) rootView.findViewById(R.id.live_back_imageview);
		
		anchorOneImg.setClickable(true);
		anchorTwoImg.setClickable(true);
		anchorThreeImg.setClickable(true);
		
		
		anchorOneImg.setOnClickListener(this);
		anchorTwoImg.setOnClickListener(this);
		anchorThreeImg.setOnClickListener(this);
		backImg.setOnClickListener(this);
		

		return rootView;
	}

	public void loadAnchors() {
		// The response goes to RecommendAnchorCallback, which holds this fragment to update it.
		HttpHelper.getArray("http://www.liveshow.example/spe-data/api/anchor/random_recommend.htm", null, new RecommendAnchorCallback(this));
	}
	
	  
	  
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_back_imageview:
			roomActivity.finish();
			break;
		case R.id.live_recomment_other_anchor_one_img:
			// The activity is finished before launching, and launchRoom still receives it as its
			// starting context.
			roomActivity.finish();
			if (anchors.size() >= 1) {
				// The anchor's room id must be a decimal integer string, otherwise parseInt throws
				// here.
				ActivityNavigator.launchRoom(roomActivity, Integer.parseInt(anchors.get(0).getRoomId()), anchors.get(0).getPlat());
			}
			break;
		case R.id.live_recomment_other_anchor_two_img:
			roomActivity.finish();
			if (anchors.size() >= 2) {
				ActivityNavigator.launchRoom(roomActivity, Integer.parseInt(anchors.get(1).getRoomId()), anchors.get(1).getPlat());
			}
			break;
		case R.id.live_recomment_other_anchor_three_img:
			roomActivity.finish();
			if (anchors.size() >= 3) {
				// Each slot checks the list holds at least index plus one entries before reading
				// it.
				ActivityNavigator.launchRoom(roomActivity, Integer.parseInt(anchors.get(2).getRoomId()), anchors.get(2).getPlat());
			}
			break;
		default:
			break;
		}
	}


}
