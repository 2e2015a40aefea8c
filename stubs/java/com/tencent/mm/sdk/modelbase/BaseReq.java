// Stand-in for the WeChat SDK: base of the requests that IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
