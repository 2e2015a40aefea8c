/*
 * Base screen that works through the shared NELoginAPIFactory instance. onCreate registers a
 * Handler whose callback is built with this activity and requests app init. login and
 * requestCheckToken send requests and keep the returned id in requestId. onDestroy unregisters and
 * clears the handler. Subclasses implement handleMessage, which takes a message and a task id.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.utils.Logger;

public abstract class NELoginAPIAbstractActivity extends BaseFragmentActivity {
    
    protected static final String TAG = NELoginAPIAbstractActivity.class.getSimpleName();
    
    protected abstract void handleMessage(Message mesage, int taskID);

    private Context context = null;
    
    public void login(String userName, String password) {
        requestLogin(userName, password);
    }
    
    /**
     * Holds only the id of the latest request; a new login or token check overwrites it.
     */
    int requestId = 0;
    
    private void requestLogin(String userName, String password) {
        requestId = NELoginAPIFactory.getInstance().requestURSLogin(userName, password);
    }
    
    boolean destroyed = false;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NELoginAPIFactory.getInstance().registerHandler(handler);
        context = this;
        NELoginAPIFactory.getInstance().requestInitMobApp();
        Logger.log(TAG, "onCreate int task " + this.getTaskId());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        NELoginAPIFactory.getInstance().removeHandler(handler);
        if (handler != null) {
            // Unregistering comes first because removeHandler needs the instance that was
            // registered; then pending messages are dropped and the reference is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        context = null;
        System.gc();
        
        Logger.log(TAG, "onDestroy");
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log(TAG, "onNewIntent");
        // A new intent delivered to a running instance finishes it instead of reusing it.
        finish();
        super.onNewIntent(intent);
    }
    
    public void requestCheckToken(View view) {
        requestId = NELoginAPIFactory.getInstance().requestCheckToken();
    }

    
    /**
     * Field initializers run before onCreate, so the handler exists when onCreate registers it.
     */
    Handler handler = new Handler(new NELoginHandlerCallback(this));
}
