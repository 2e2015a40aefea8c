// Stand-in for the QQ open SDK's error object (UiError): errorMessage is the message.
package com.tencent.tauth;

public class UiError {
	public final String errorMessage;

	public UiError(String message) { errorMessage = message; }
}
