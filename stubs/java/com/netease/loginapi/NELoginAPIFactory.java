// Stand-in for the URS sign-in SDK: answers on the registered handlers (101 init, 106 login, 406 failed login, 108 logout; arg2 = request id).
package com.netease.loginapi;

import android.os.Handler;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.apache.commons.codec.digest.DigestUtils;

public class NELoginAPIFactory {
	private static final NELoginAPIFactory INSTANCE = new NELoginAPIFactory();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private int lastId;

	public static NELoginAPIFactory getInstance() { return INSTANCE; }

	public synchronized void registerHandler(Handler h) { if (!handlers.contains(h)) handlers.add(h); }

	public synchronized void removeHandler(Handler h) { handlers.remove(h); }

	/** Gives the app an id and key once, then sends 101. */
	public int requestInitMobApp() {
		if (NEConfig.id == null) {
			NEConfig.id = UUID.randomUUID().toString().replace("-", "");
			NEConfig.key = UUID.randomUUID().toString().replace("-", "");
		}
		return send(101);
	}

	/**
	 * An account that the data folder's account list knows, with its password, signs in with a
	 * token hashed from them (106); an empty, unknown or wrong one gets 406.
	 */
	public int requestURSLogin(String userName, String password) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || !knows(userName, password)) return send(406);
		NEConfig.userName = userName;
		NEConfig.token = DigestUtils.sha1Hex(userName + ":" + password);
		return send(106);
	}

	/** True when a line of stubs/data/urs/accounts (an account, a space, its password) is this pair. */
	private static boolean knows(String userName, String password) {
		try {
			return java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/data/urs/accounts")).contains(userName + " " + password);
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** Sends nothing; returns a request id. */
	public synchronized int requestCheckToken() { return ++lastId; }

	/** Sends 108; the receiver clears the data (NEConfig.clearLoginData). */
	public int requestLogout() { return send(108); }

	private synchronized int send(int what) {
		int id = ++lastId;
		for (Handler h : handlers) h.obtainMessage(what, 0, id).sendToTarget();
		return id;
	}
}
