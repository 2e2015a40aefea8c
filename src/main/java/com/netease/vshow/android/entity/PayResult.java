package com.netease.vshow.android.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of an Alipay payment, read from its text
 * "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	/** The text between the braces after key=, or null when the key is missing. */
	private static String valueOf(String rawResult, String key) {
		if (rawResult == null) {
			return null;
		}
		Matcher m = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;|$)").matcher(rawResult);
		return m.find() ? m.group(1) : null;
	}

	public String getResult() {
		return result;
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
