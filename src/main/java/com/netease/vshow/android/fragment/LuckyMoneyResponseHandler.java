/*
 * Rebuilds owner.luckyMoneyList from the hongbao_gift array, copying each element's type, text,
 * url.start, bobi_list and num_list only when present. If the luckymoney tab is current, the gift
 * pager gets the new data, its indicator is rebuilt and it scrolls to page 0. A failed request is
 * only logged.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.Header;

class LuckyMoneyResponseHandler implements ObjectResultListener{
    final LiveGiftFragment owner;
    LuckyMoneyResponseHandler(LiveGiftFragment owner){
        this.owner=owner;
    }
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,Throwable e, String arg4) {
		Logger.info("mlee","hongbao onFailure---->"+arg4);
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2,JSONObject response) {
		// A missing or null hongbao_gift returns early and leaves the existing list untouched.
		if (response.isNull("hongbao_gift"))
			return;
		try {
			Logger.info("mlee","hongbao response---->"+response);
			// The list is cleared before parsing, so an exception part way through leaves only the
			// entries read so far; the catch only prints the trace.
			owner.luckyMoneyList.clear();
			JSONArray array = response.getJSONArray("hongbao_gift");
			for (int i = 0; i < array.length(); i++) {
				LuckyMoneyEntity entity = new LuckyMoneyEntity();
				JSONObject obj = array.getJSONObject(i);
				if (!obj.isNull("type"))
					entity.setType(obj.getString("type"));
				if (!obj.isNull("text"))
					entity.setName(obj.getString("text"));
				if (!obj.isNull("url")) {
					JSONObject urlObj = obj.getJSONObject("url");
					if (!urlObj.isNull("start"))
						entity.setImageUrl(urlObj.getString("start"));
				}
				if (!obj.isNull("bobi_list")) {
					JSONArray bcArray = obj.getJSONArray("bobi_list");
					List<String> bcList = new ArrayList<String>();
					for (int j = 0; j < bcArray.length(); j++)
						bcList.add((String) bcArray.get(j));
					entity.setBocoinList(bcList);
				}
				if (!obj.isNull("num_list")) {
					JSONArray numArray = obj.getJSONArray("num_list");
					List<String> numList = new ArrayList<String>();
					for (int j = 0; j < numArray.length(); j++)
						numList.add((String) numArray.get(j));
					entity.setNumList(numList);
				}
				owner.luckyMoneyList.add(entity);
			}
			if (owner.tabType.equals("luckymoney")) {
				owner.giftPagerAdapter.setData(owner.giftsByGroup, owner.tabType,
						owner.pinnedGiftIds, owner.excludedGiftIds,
						owner.luckyMoneyList, owner.packetGift, owner.isFirstPacketPage);
				owner.updatePageIndicator(owner.giftsByGroup, owner.tabType);
				owner.giftPager.setCurrentItem(0, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
}
