// Stand-in for the Yixin SDK: a web page to share.
package im.yixin.sdk.api;

public class YXWebPageMessageData {
	public String webPageUrl;
}
