/*
 * Collects network details and runs a reachability check. getLocalIpAddress picks the first usable
 * interface address. getMacAddress builds on it by finding that address's interface and
 * hex-encoding its hardware address with bytesToHex. ping runs the system ping command once,
 * stores its output in the given PingEntity and returns "success" or "faild".
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.netease.vshow.android.entity.PingEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {


	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = nif
						.getInetAddresses(); enumIpAddress.hasMoreElements();) {
					InetAddress mInetAddress = enumIpAddress.nextElement();
					// Returns the first non-loopback, non-link-local address in enumeration order,
					// which may be IPv4 or IPv6.
					if (!mInetAddress.isLoopbackAddress()
							&& !mInetAddress.isLinkLocalAddress()) {
						return mInetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		// Null when no interface qualifies or the enumeration fails.
		return null;
	}

	@SuppressLint("NewApi")
	public static String getMacAddress(Context context) {
		String mac = "";
		NetworkInterface ni;
		try {
			// If no address was found, getByName(null) resolves to the loopback address; its
			// interface may have no hardware address, and then bytesToHex fails on null and mac
			// stays "".
			ni = NetworkInterface.getByInetAddress(InetAddress
					.getByName(getLocalIpAddress()));
			byte[] macs = ni.getHardwareAddress();
			mac = bytesToHex(macs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mac;
	}

	public static String ping(String domain, PingEntity info) {

		String ret = "";
		info.setDomain(domain);

		try {
			Runtime runtime = Runtime.getRuntime();
			// 再执行ping操作
			Process process = runtime.exec(new String[] {"ping", "-c", "1", "-w", "5", domain});
			// 等待process执行完，可通过process.destroy结束执行进程
			int status = process.waitFor();
			InputStream input = process.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer buffer = new StringBuffer();
			String line = "";

			while ((line = in.readLine()) != null) {
				// Lines are joined with no separator, so the stored result is one continuous
				// string.
				buffer.append(line);
			}
			Logger.i("pingdev", "pingInfo------>" + buffer.toString());
			info.setPing_ret(buffer.toString());

			// ping exits with 0 only when a reply arrived; any other status, or any exception
			// below, yields "faild".
			if (status == 0) {
				ret = "success";

			} else {

				ret = "faild";

			}
			in.close();
			input.close();

		} catch (IOException e) {
			Log.e("pingdev", "ping error", e);
			info.setPing_ret(e.toString());
			ret = "faild";
		} catch (InterruptedException e) {
			// Restores the interrupt flag that waitFor cleared.
			Thread.currentThread().interrupt();
			info.setPing_ret(e.toString());
			ret = "faild";
		} catch (Exception e) {
			Log.e("pingdev", "ping error", e);
			info.setPing_ret(e.toString());
			ret = "faild";
		}

		return ret;
	}
	
	
	
	
	public static String bytesToHex(byte[] bytes) {  
	    
	    StringBuffer md5str = new StringBuffer(bytes.length);  
	    
	    for (byte b : bytes) {  
	        
	        // Masking turns the signed byte into 0..255, for example -1 becomes 255 and gives
	        // "ff", and 10 gives "a", which is padded to "0a".
	        String s = Integer.toHexString(b&0xFF);  
	        if (s.length()==1) {
	            md5str = md5str.append("0").append(s);
	        }else{
	            md5str = md5str.append(s);
	        }
	    }  
	    return String.valueOf(md5str);  
	}  

}
