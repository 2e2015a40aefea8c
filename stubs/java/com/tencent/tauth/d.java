// Stand-in for the QQ open SDK's error object (UiError): b is the message.
package com.tencent.tauth;

public class d {
	public final String b;

	public d(String message) { b = message; }
}
