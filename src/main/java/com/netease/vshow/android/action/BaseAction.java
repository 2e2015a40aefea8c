package com.netease.vshow.android.action;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the actions sent to the room chat server. toString gives the text that is sent: one
 * JSON object holding each instance field of the action by its name; null fields are left out.
 */
public class BaseAction {

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			for (Class<?> c = getClass(); c != BaseAction.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()))
						continue;
					field.setAccessible(true);
					json.putOpt(field.getName(), field.get(this));
				}
			}
		} catch (IllegalAccessException | JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
