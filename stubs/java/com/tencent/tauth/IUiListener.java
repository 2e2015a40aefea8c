// Stand-in for the QQ open SDK's result listener under its long names.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(d error);

	void onCancel();
}
