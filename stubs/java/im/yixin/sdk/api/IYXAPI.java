// Stand-in for the Yixin SDK: the app handle.
package im.yixin.sdk.api;

public interface IYXAPI {
	boolean registerApp();

	boolean isYXAppInstalled();

	boolean sendRequest(SendMessageToYX.Req req);
}
