/*
 * Handles the reply to a gift-list request for the owning fragment's activity. A status of 1 with
 * a non-empty giftList is parsed into Gift objects and shown in a DiamondsDialog. A failed
 * request, another status, an empty list or a JSON error shows the same failure toast.
 */
package com.netease.vshow.android.fragment;

import android.widget.Toast;

import com.netease.vshow.android.dialog.DiamondsDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class GiftListResponseHandler implements ObjectResultListener {
	final LiveGiftFragment owner;

    GiftListResponseHandler(LiveGiftFragment owner){
        this.owner = owner;
    }

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,Throwable e, String arg4) {

        Toast.makeText(owner.activity,owner.activity.getResources().getString(R.string.dialog_diamonds_info_failure),
                Toast.LENGTH_SHORT).show();
	}
	

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2,JSONObject response) {
		try {
			// A missing status key makes getInt throw JSONException, which the catch below turns
			// into the failure toast.
			if (response.getInt("status") == 1) {
				JSONArray array = response.getJSONArray("giftList");
				List<Gift> gifts = new ArrayList<Gift>();
				JSONObject obj;
				// Each element needs all four keys (giftId, name, price, level); one missing key
				// aborts the whole list through the catch, so the dialog is not shown.
				for (int i = 0; i < array.length(); i++) {
					obj = (JSONObject) array.get(i);
					Gift gift = new Gift();
					gift.setGiftId(obj.getInt("giftId"));
					gift.setName(obj.getString("name"));
					gift.setPrice(obj.getInt("price"));
					gift.setLevel(obj.getInt("level"));
					gifts.add(gift);
				}

				// An empty list counts as a failure, so no empty dialog is shown.
				if (gifts.size() > 0) {
					DiamondsDialog diamondsDialog = new DiamondsDialog();
					diamondsDialog.setGifts(gifts);
					diamondsDialog
							.show(owner.activity.getSupportFragmentManager(),
									DiamondsDialog.class.getName());
				} else {
                    Toast.makeText(owner.activity,owner.activity.getResources().getString(R.string.dialog_diamonds_info_failure),
                            Toast.LENGTH_SHORT).show();
				}
			} else {
                Toast.makeText(owner.activity,owner.activity.getResources().getString(R.string.dialog_diamonds_info_failure),
                        Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
            Toast.makeText(owner.activity,owner.activity.getResources().getString(R.string.dialog_diamonds_info_failure),
                    Toast.LENGTH_SHORT).show();
		}
	}

}
