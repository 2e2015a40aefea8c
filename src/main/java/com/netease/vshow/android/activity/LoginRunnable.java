/*
 * Runnable that asks the login activity to hide its keyboard when executed.
 */
package com.netease.vshow.android.activity;

class LoginRunnable implements Runnable {
    final LoginActivity activity;

    LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideKeyboard();
    }
}
