/*
 * Reads the network provider's last known fix and reverse-geocodes a coordinate pair into a
 * comma-joined address string. isInTaiwan scans that string for the region name in several scripts
 * and letter cases. No new fix is requested.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtil {
	/** 根据用户位置判断是否在台湾 */
	public static boolean isInTaiwan(Context activity, double latitude, double longitude) {
		String addressFromLocation = getAddressFromLocation(activity, latitude, longitude);
		// Matching is on substrings of the geocoder text, so an empty address (no results or an
		// IOException) yields false.
		if (addressFromLocation.contains("台湾") || addressFromLocation.contains("台灣") || addressFromLocation.contains("臺灣")
				|| addressFromLocation.contains("TAIWAN") || addressFromLocation.contains("Taiwan")
				|| addressFromLocation.contains("taiwan")) {
			return true;
		} else {
			return false;
		}
	}

	public static double[] getLastLocation(Context context) {
		double latitude = 0, longitude = 0;
		// Index 0 holds longitude and index 1 latitude; both stay 0 when no fix exists or any
		// exception is caught.
		double[] locations = { 0, 0 };
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location last_location = null;
			// 判断是否支持网络定位
			if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
				last_location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (last_location != null) {
				longitude = last_location.getLongitude(); // 经度
				latitude = last_location.getLatitude(); // 纬度
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both values must be nonzero for the fix to be copied; otherwise {0, 0} is returned.
		if (longitude != 0 && latitude != 0) {
			locations[0] = longitude;
			locations[1] = latitude;
		}
		return locations;
	}

	public static String getAddressFromLocation(Context activity, double longitude, double latitude) {
		Geocoder mGeocoder = new Geocoder(activity, Locale.getDefault());
		String addressStr = "";
		try {
			// 获取地址信息,参数为经纬度-》
			List<Address> addresses = mGeocoder.getFromLocation(longitude, latitude, 5);
			Logger.log("jdoe", "通过经纬度获取的地理位置信息: addresses: " + addresses);
			// Up to five results are asked for, but only the first is used; an absent address line
			// is concatenated as the text null.
			if (addresses != null && addresses.size() > 0) {
				addressStr = addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", "
						+ addresses.get(0).getAddressLine(2);
				Logger.log("jdoe", "通过经纬度获取的地理位置信息: placename: " + addressStr);
			}
			// If no address string was formed but a list came back, the list's string form is
			// returned; a null list or an IOException leaves "".
			if ("".equals(addressStr) && addresses != null) {
				addressStr = addresses.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return addressStr;
	}
}
