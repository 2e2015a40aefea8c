// Stand-in for the QQ open SDK's result listener under its short names: a(Object) done, a(d) failed, a_() cancelled.
package com.tencent.tauth;

public interface b_2 {
	void a(Object response);

	void a(d error);

	void a_();
}
