/*
 * Process-wide edit-mode flag shared through a single lazily created instance. setEdit stores the
 * new value and then dispatches a ChangeEvent of type "edit_changed" to EventDispatcher listeners,
 * even when the value did not change.
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.event.EventDispatcher;
import com.netease.vshow.android.event.RenderScriptBlur;

public class EditModel extends EventDispatcher {
	private boolean isEdit = false;

	public static class ChangeEvent extends RenderScriptBlur {

		public static final String EDIT_CHANGED = "edit_changed";

		public ChangeEvent(String type) {
			super(type);
		}

	}

	private static EditModel instance;

	private EditModel() {
	}

	/**
	 * Creates the instance on first call and returns the same one afterwards.
	 */
	public static EditModel getInstance() {
		if (instance == null) {
			instance = new EditModel();
		}
		return instance;
	}

	public boolean isEdit() {
		return isEdit;
	}

	private void notifyChange(String type) {
		dispatchEvent(new ChangeEvent(type));
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		// The literal equals ChangeEvent.EDIT_CHANGED, which listeners can compare against.
		notifyChange("edit_changed");
	}

}
