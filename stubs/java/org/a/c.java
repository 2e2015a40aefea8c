// Stands in for the JSON library's object under its short name; org.json.JSONObject does the work.
package org.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class c extends JSONObject {

	public c() {
	}

	public c(String json) throws b_2 {
		try {
			copy(new JSONObject(json));
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** Copies a parsed org.json object; nested objects and arrays become c and a_2. */
	public c(JSONObject source) {
		copy(source);
	}

	private void copy(JSONObject source) {
		try {
			for (Iterator<String> it = source.keys(); it.hasNext();) {
				String name = it.next();
				super.put(name, own(source.opt(name)));
			}
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** An org.json object or array as c or a_2; other values stay as they are. */
	static Object own(Object value) {
		if (value instanceof JSONObject && !(value instanceof c)) {
			return new c((JSONObject) value);
		}
		if (value instanceof JSONArray && !(value instanceof a_2)) {
			return new a_2((JSONArray) value);
		}
		return value;
	}

	/** get */
	public Object a(String name) throws b_2 {
		try {
			return get(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getBoolean */
	public boolean b(String name) throws b_2 {
		try {
			return getBoolean(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getDouble */
	public double c(String name) throws b_2 {
		try {
			return getDouble(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getInt */
	public int d(String name) throws b_2 {
		try {
			return getInt(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getJSONArray */
	public a_2 e(String name) throws b_2 {
		try {
			return getJSONArray(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getJSONObject */
	public c f(String name) throws b_2 {
		try {
			return getJSONObject(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getLong */
	public long g(String name) throws b_2 {
		try {
			return getLong(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** getString */
	public String h(String name) throws b_2 {
		try {
			return getString(name);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** has */
	public boolean i(String name) {
		return has(name);
	}

	/** isNull */
	public boolean j(String name) {
		return isNull(name);
	}

	/** put */
	public c a(String name, Object value) throws b_2 {
		try {
			put(name, own(value));
			return this;
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	/** put */
	public c b(String name, Object value) throws b_2 {
		return a(name, value);
	}

	/** A nested array, as a_2. */
	@Override
	public a_2 getJSONArray(String name) throws JSONException {
		return (a_2) own(super.getJSONArray(name));
	}

	/** A nested object, as c. */
	@Override
	public c getJSONObject(String name) throws JSONException {
		return (c) own(super.getJSONObject(name));
	}
}
