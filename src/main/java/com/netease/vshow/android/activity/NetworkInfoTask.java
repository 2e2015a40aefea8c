/*
 * Gathers a snapshot of the device's network state on a background thread and writes it directly
 * into fields of the owning SettingActivity instead of returning it. When a connection exists, it
 * records the operator, network type, app version and model. It then takes addresses either from
 * Wi-Fi DHCP data or from the mobile interface and logs them. Finally it pings three hosts into
 * the activity's pingResults slots and starts a traceroute through the activity's diagnoseTask.
 * With no connection it only posts message code 105 to the activity's handler3.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Message;

import com.netease.vshow.android.utils.DeviceIds;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.utils.NetworkUtils;

public class NetworkInfoTask extends AsyncTask<String, String, String> {
    private final Context context;
    final SettingActivity activity;

    public NetworkInfoTask(final SettingActivity sSettingActivity, final Context context) {
        this.activity = sSettingActivity;
        this.context = context;
    }

    /**
     * Does all the work and always returns null, ignoring its varargs, so callers read results
     * from the activity's fields.
     */
    protected /* varargs */ String collectDeviceInfo(final String... array) {
        if (NetworkUtil.isConnected(this.context)) {
            this.activity.operator = DeviceIds.getOperator(this.context);
            this.activity.network = DeviceIds.getNetworkType(this.context);
            this.activity.appVersion = DeviceUtils.getVersionName(this.activity.getApplication());
            this.activity.phoneModel = DeviceIds.getModel();
            this.activity.appPlatform = "Android";
            // Wi-Fi is checked before mobile; if neither matches, the address fields keep whatever
            // they held before, and the log lines below print those old values.
            if (NetworkUtil.isWifi(this.context)) {
                final WifiManager wifiManager = (WifiManager)this.context.getSystemService("wifi");
                final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                // WifiInfo and DhcpInfo report addresses as packed ints, so each one goes through
                // SettingActivity.ipToString before being stored.
                this.activity.ipAddress = SettingActivity.ipToString(connectionInfo.getIpAddress());
                this.activity.macAddress = connectionInfo.getMacAddress();
                // DNS, gateway and netmask are only filled on Wi-Fi; the mobile branch leaves them
                // untouched.
                this.activity.dns1 = SettingActivity.ipToString(dhcpInfo.dns1);
                this.activity.dns2 = SettingActivity.ipToString(dhcpInfo.dns2);
                this.activity.gateWay = SettingActivity.ipToString(dhcpInfo.gateway);
                this.activity.netMask = SettingActivity.ipToString(dhcpInfo.netmask);
            }
            else if (NetworkUtil.isMobile(this.context)) {
                this.activity.ipAddress = NetworkUtils.getLocalIpAddress();
                this.activity.macAddress = NetworkUtils.getMacAddress(this.context);
            }
            Logger.info("netlog", "ipAddress----->" + this.activity.ipAddress);
            Logger.info("netlog", "macAddress----->" + this.activity.macAddress);
            Logger.info("netlog", "dns1----->" + this.activity.dns1);
            // The ping slots are prepared first, because each of the three pings below writes into
            // its own index 0 to 2 of pingResults.
            this.activity.initPingEntities(this.activity.pingResults);
            NetworkUtils.ping("extapi.streamsite.example", this.activity.pingResults[0]);
            NetworkUtils.ping("www.streamsite.example", this.activity.pingResults[1]);
            NetworkUtils.ping("login.streamsite.example", this.activity.pingResults[2]);
            this.activity.diagnoseTask.startTraceroute("extapi.streamsite.example", 40);
        }
        else {
            // obtainMessage binds the message to handler3, so sendToTarget delivers code 105 on
            // that handler's thread rather than this background thread.
            final Message message = this.activity.handler3.obtainMessage();
            message.what = 105;
            message.sendToTarget();
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(final String... array) {
        return this.collectDeviceInfo(array);
    }
}
