// Stands in for the JSON library's exception under its short name; org.json's JSONException does the work.
package org.a;

public class b_2 extends org.json.JSONException {

	public b_2(String message) {
		super(message);
	}

	/** Turns org.json's exception into this one, keeping its message and cause. */
	static b_2 of(org.json.JSONException e) {
		if (e instanceof b_2) {
			return (b_2) e;
		}
		b_2 wrapped = new b_2(e.getMessage());
		wrapped.initCause(e);
		return wrapped;
	}
}
