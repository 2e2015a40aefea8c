// Stand-in for the Alipay SDK: every payment answers "user cancelled" (status 6001, unpaid); only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";
	private static volatile String answer = CANCELLED;

	public PayTask(Activity activity) {}

	/** For tests: the result string that pay returns from now on (null restores the cancelled answer). */
	public static void setAnswer(String result) { answer = result == null ? CANCELLED : result; }

	public String pay(String orderInfo, boolean showLoading) { return answer; }
}
