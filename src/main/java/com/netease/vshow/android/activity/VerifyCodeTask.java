/*
 * Fetches a verification code by posting the device id from params[1] to the URL in params[0],
 * storing the JSON "code" value on the activity. Back on the UI thread, a non-null code is drawn
 * into a bitmap sized from dp values and shown in the activity's verification image view. A null
 * result, from a non-200 status or a caught exception, leaves the image unchanged.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.netease.vshow.android.utils.AvatarBitmapFactory;
import com.netease.vshow.android.utils.DensityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class VerifyCodeTask extends AsyncTask<String, Void, String> {

	final URSRegisterActivity activity;

	VerifyCodeTask(URSRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String code = null;
		// The client is created before the try so that the finally block can shut it down on every
		// path, including each caught exception.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			String url = params[0];
			HttpPost postRequest = new HttpPost(url);
			List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair pair = new BasicNameValuePair("device_id",
					params[1]);
			param.add(pair);
			UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(param,
					"UTF-8");
			postRequest.setEntity(postEntity);
			HttpResponse response = client.execute(postRequest);
			{
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String responseString = EntityUtils.toString(response
							.getEntity());
					org.json.JSONObject json = new org.json.JSONObject(responseString);
					// This is written to the activity from the background thread. doInBackground
					// returns only a freshly fetched code, and null on any failure.
					code = json.getString("code");
					activity.verifyCode = code;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return code;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		// The four dp values, the bitmap's width and height and the two paddings passed to
		// createBitmap, are converted to pixels for the current screen before the code is drawn.
		int width = DensityUtils.dipToPx(activity, 106.0F);
		int height = DensityUtils.dipToPx(activity, 34.0F);
		int padding1 = DensityUtils.dipToPx(activity, 15.0F);
		int padding2 = DensityUtils.dipToPx(activity, 25.0F);
		Bitmap bitmap = AvatarBitmapFactory.getInstance().createBitmap(result,
				width, height, padding1, padding2);
		activity.verifyCodeImage.setImageBitmap(bitmap);
	}

}
