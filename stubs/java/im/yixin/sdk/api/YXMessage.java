// Stand-in for the Yixin SDK: a message to share.
package im.yixin.sdk.api;

public class YXMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public YXWebPageMessageData messageData;
}
