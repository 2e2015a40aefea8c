/*
 * Loads per-country phone-number formats from an asset XML file into an insertion-ordered map
 * keyed by country code. The map and the name of the file it came from are cached in static
 * fields. AppConfig.isTraditional picks which asset to use, and the cache is rebuilt when the
 * cached file belongs to the other setting. parsePhoneFormats does the actual pull-parsing.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.util.Xml;

import com.netease.vshow.android.entity.Country;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PhoneNumberFormatLoader {

	/**
	 * Cached result shared by all callers; it stays null until a load succeeds.
	 */
	private static LinkedHashMap<String, Country> phoneFormatMap;

	private static String phoneFormatFileName;

	/**
	 * Reloads when nothing is cached or the cached file name belongs to the other language
	 * setting; otherwise it returns the cached map.
	 */
	public static LinkedHashMap<String, Country> loadPhoneFormats(
			Context context) {
		// 应用语言环境如果切换过，则重新加载对应语言的xml文件
		if (phoneFormatMap == null || PhoneNumberFormatLoader.isFormatFileCurrent(phoneFormatFileName) ) {
			InputStream inputStream = null;
			try {
				String fileName = "phone-number-format.xml";
				if (AppConfig.isTraditional) {
					fileName = "phone-number-format_zh_rtw.xml";
				}
				// The name is recorded before the asset is opened, so after a failed load an
				// earlier map is kept, and later calls under the same setting do not retry.
				phoneFormatFileName = fileName;
				inputStream = context.getResources()
						.getAssets().open(fileName);
				phoneFormatMap = parsePhoneFormats(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Null if no load has ever succeeded.
		return phoneFormatMap;
	}

	public static LinkedHashMap<String, Country> parsePhoneFormats(
			InputStream inputStream) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");

		LinkedHashMap<String, Country> phoneFormatMap = null;
		Country country = null;

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 文档开始事件,可以进行数据初始化处理
			case XmlPullParser.START_DOCUMENT:
				// The map exists only after START_DOCUMENT has been seen.
				phoneFormatMap = new LinkedHashMap<String, Country>();
				break;
			// 开始元素事件
			case XmlPullParser.START_TAG:
				// The name, isocode, countrycode and phoneregular elements must sit inside a
				// country element, because they write into the Country object created here.
				if (parser.getName().equals("country")) {
					country = new Country();
				} else if (parser.getName().equals("name")) {
					// Steps onto the element's text event so getText returns its content; the
					// loop's own next() then moves past it.
					eventType = parser.next();
					country.setName(parser.getText());
				} else if (parser.getName().equals("isocode")) {
					eventType = parser.next();
					country.setIsocode(parser.getText());
				} else if (parser.getName().equals("countrycode")) {
					eventType = parser.next();
					country.setCountrycode(parser.getText());
				} else if (parser.getName().equals("phoneregular")) {
					eventType = parser.next();
					country.setPhoneregular(parser.getText());
				}
				break;
			// 结束元素事件
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("country")) {
					// A repeated country code replaces the earlier entry but keeps that entry's
					// original position in the LinkedHashMap.
					phoneFormatMap.put(country.getCountrycode(), country);
					country = null;
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			eventType = parser.next();
		}

		return phoneFormatMap;
	}

	// 应用语言环境是否已切换
	private static boolean isFormatFileCurrent(String fileName) {
		// True when the cached file mismatches the current setting, for example the default file
		// is cached while isTraditional is true.
		return ("phone-number-format.xml"
				.equals(fileName) && AppConfig.isTraditional)
				|| ("phone-number-format_zh_rtw.xml"
						.equals(fileName) && !AppConfig.isTraditional);
	}

}
