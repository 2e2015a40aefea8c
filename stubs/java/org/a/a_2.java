// Stands in for the JSON library's array under its short name; org.json.JSONArray does the work.
package org.a;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 extends JSONArray {

	public a_2() {
	}

	public a_2(String json) throws b_2 {
		try {
			copy(new JSONArray(json));
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** Copies a parsed org.json array; nested objects and arrays become c and a_2. */
	public a_2(JSONArray source) {
		copy(source);
	}

	private void copy(JSONArray source) {
		for (int i = 0; i < source.length(); i++) {
			put(c.own(source.opt(i)));
		}
	}

	/** length */
	public int a() {
		return length();
	}

	/** put */
	public a_2 a(Object value) {
		put(c.own(value));
		return this;
	}

	/** get */
	public Object a(int index) throws b_2 {
		try {
			return get(index);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getJSONObject */
	public c d(int index) throws b_2 {
		try {
			return (c) c.own(getJSONObject(index));
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getString */
	public String e(int index) throws b_2 {
		try {
			return getString(index);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}
}
