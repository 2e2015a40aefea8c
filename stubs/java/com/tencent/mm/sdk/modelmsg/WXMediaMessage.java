// Stand-in for the WeChat SDK: a message to share (title, description, thumbnail bytes).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject object) {}
}
