/*
 * Stores or clears the skipped version each time the skip box is toggled.
 */
package com.netease.vshow.android.update;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * 更新框的“跳过此版本”：选中时记下该版本，之后自动检查不再提示；取消选中时清除
 */
class SkipCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateDialog owner;
    final Context context;
    final UpdateInfo updateInfo;

    SkipCheckListener(UpdateDialog owner, Context context, UpdateInfo updateInfo) {
        this.owner = owner;
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A new store is created for each change. All stores share the same preferences file, so
        // they stay consistent.
        UpdateStore store = new UpdateStore(context);
        if (isChecked) {
            // Saves only this version's code and replaces any version skipped earlier.
            store.save(updateInfo);
        } else {
            // Removes the stored key, so unchecking the box clears whatever version was skipped,
            // not only this one.
            store.clear();
        }
    }
}
