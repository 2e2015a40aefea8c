/*
 * Coordinates the update flow: it checks for updates, shows a normal or forced dialog, and
 * downloads the APK through the system download manager. onCheckRequested starts an
 * UpdateCheckTask that calls back into this object. onNewVersion or onForcedUpdate stores the info
 * and shows an UpdateDialog whose confirm leads to startDownload. State is shared through
 * UpdateHelper: the context, download manager, current download id, receiver and registration
 * flag. The download id is saved to preferences on unregister and reloaded when none is held, so a
 * running download is recognized again.
 */
package com.netease.vshow.android.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.FileUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.yese.R;

import java.io.File;

public class UpdateController implements UpdateCallback, UpdateStarter, UpdateDialogListener{
    final UpdateHelper helper;
    private String apkUrl;
    private UpdateParser parser;
    private UpdateCallback callback;
    private UpdateInfo updateInfo;

    public UpdateController(UpdateHelper updatehelper) {
        helper = updatehelper;
    }

    /**
     * Stores the id under key "id" in the "download_id" preferences, where loadDownloadId reads it
     * back.
     */
    private void saveDownloadId(long l) {
        SharedPreferences.Editor editor = helper.context.getSharedPreferences("download_id", Context.MODE_PRIVATE).edit();
        editor.putLong("id", l);
        editor.commit();
    }

    public void setCallback(UpdateCallback updatecallback) {
        callback = updatecallback;
    }

    public void setParser(UpdateParser updateparser) {
        parser = updateparser;
    }

    /**
     * Does nothing without a network. Otherwise it runs the check task against apkUrl, passing
     * flag as the manual-check switch.
     */
    private void checkUpdate(boolean flag) {
        if (!NetworkUtil.isNetworkAvailable(helper.context)) {
            return;
        } else {
            (new UpdateCheckTask(helper.context, parser, this,flag)).execute(new String[] {
                apkUrl
            });
            return;
        }
    }

    private String buildFileName(String s) {
        String s1 = "_temp@" + s.hashCode();
        if (s.substring(s.length() - 5, s.length()).contains(".")) {
            int i = s.lastIndexOf("?");
            String s2;
            int j;
            if (i == -1) {
                j = s.length();
            } else {
                j = i;
            }
            s2 = s.substring(s.lastIndexOf(File.separator, j - 1) + 1, j);
            s1 = s2;
        }
        Logger.d(UpdateHelper.logTag, (new StringBuilder()).append("extract name ").append(s1).toString());
        return s1;
    }

    /**
     * The normal dialog is local to this call, while the forced one is kept in
     * helper.updateDialog. Both are shown only when the context, which must be an Activity, is not
     * finishing.
     */
    private void showUpdateDialog(UpdateInfo updateinfo) {
        UpdateDialog updatedialog = new UpdateDialog(false);
        updatedialog.setListener(this);
        if (((Activity)helper.context).isFinishing() == false) {
            updatedialog.show(helper.context, updateinfo);
        }
        return;
    }

    private void showForceUpdateDialog(UpdateInfo updateinfo) {
        helper.updateDialog = new UpdateDialog(true);
        helper.updateDialog.setListener(this);
        if (((Activity)helper.context).isFinishing() == false) {
            helper.updateDialog.show(helper.context, updateinfo);
        }
        return;
    }

    /**
     * Loads the saved id when none is held and creates the download manager on the helper, which
     * startDownload later uses to enqueue. It returns true only when the manager reports status 2
     * for that id.
     */
    private boolean isDownloading() {
        boolean flag;
        flag = false;
        if (helper.downloadId == Long.MIN_VALUE) {
            helper.downloadId = loadDownloadId();
        }
        if (helper.context == null) {
        	return false;
        } else {
			DownloadManager.Query query;
        	helper.downloadManager = (DownloadManager)helper.context.getSystemService(Context.DOWNLOAD_SERVICE);
            query = new DownloadManager.Query();
            query.setFilterById(new long[] {
                helper.downloadId
            });
            
            Cursor cursor = helper.downloadManager.query(query);
            if (cursor.moveToNext()) {
                int i = cursor.getInt(cursor.getColumnIndex("status"));
                if (2 == i) {
                    flag = true;
                }
            }
            cursor.close();
            
            return flag;
        }
    }

    private long loadDownloadId() {
        return helper.context.getSharedPreferences("download_id", Context.MODE_PRIVATE).getLong("id", Long.MIN_VALUE);
    }

    /**
     * The registered flag keeps the receiver from being registered twice; unregisterReceiver
     * clears the flag.
     */
    public void registerReceiver() {
        if (!helper.registered) {
            helper.registered = true;
            helper.context.registerReceiver(helper.receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        } 
        return;
    }

    public void setContext(Context context) {
        helper.context = context;
    }

    /**
     * Runs only while the static allowCheck flag is set, and clears it, so later requests are
     * dropped until allowNextCheck is called.
     */
    public void onCheckRequested(UpdateParser updateparser, boolean flag) {
    	DeviceUtils.getPackageName(helper.context);
        if(UpdateHelper.allowCheck) {
        	UpdateHelper.allowCheck = false;
        	setApkUrl("https://www.update.example/special/androidversion");
            setParser(updateparser);
            checkUpdate(flag);
        } 
    }

    /**
     * Stores the info so the dialog's confirm can download it through getUpdateInfo.
     */
    public void onNewVersion(UpdateInfo updateinfo) {
        if (callback != null) {
            callback.onNewVersion(updateinfo);
        }
        updateInfo = updateinfo;
        showUpdateDialog(updateinfo);
    }

    public void setApkUrl(String s) {
        apkUrl = s;
    }

    /**
     * Before unregistering, any held download id is saved so loadDownloadId can restore it. An
     * IllegalArgumentException from unregistering is printed and swallowed.
     */
    public void unregisterReceiver() {
        if (helper.registered) {
            helper.registered = false;
            try {
                if (helper.downloadId != Long.MIN_VALUE) {
                    saveDownloadId(helper.downloadId);
                }
                helper.context.unregisterReceiver(helper.receiver);
            }
            catch (IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace();
            }
        }
    }

	@Override
	public void onForcedUpdate(UpdateInfo updateinfo) {
		// Unlike onNewVersion, this does not pass forced updates on to the external callback.
		updateInfo = updateinfo;
		showForceUpdateDialog(updateinfo);
	}

	@Override
	public void onAlreadyLatest() {
		if (callback != null) {
			callback.onAlreadyLatest();
		}
		// The already-latest toast appears only when the check came from a SettingActivity
		// context.
		if (helper.context instanceof SettingActivity) {
			Toast.makeText(helper.context, R.string.update_already_lateset_version, Toast.LENGTH_SHORT).show();
		} 
	}

	public void startDownload(UpdateInfo updateinfo) {
		if (updateinfo == null) {
			return;
		} else {
			String local_path;
			Logger.d(UpdateHelper.logTag, "download start");
			String name = buildFileName(updateinfo.apkUrl);
			
			local_path = Environment.getExternalStoragePublicDirectory(
		                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
			
	            // The download is abandoned with a toast if the public Downloads path is rejected
	            // or external storage is not writable.
	            if(!helper.isDownloadPathValid(local_path)) {
	            	Toast.makeText(helper.context, R.string.update_local_path_error_hint, Toast.LENGTH_SHORT).show();
	            	return;
	            } else if(!FileUtil.isExternalStorageWritable()) {
	            	Toast.makeText(helper.context, R.string.update_local_path_error_hint , Toast.LENGTH_SHORT).show();
	            	return;
	            } else {
	            	// If a download is already running, nothing more happens. Otherwise an
	            	// existing file with the same name is installed if it validates, or deleted
	            	// before a fresh download starts.
	            	if(!isDownloading()){
	            		if(!local_path.endsWith(File.separator)) {
	            			local_path = local_path+File.separator;
	            		}
	            		local_path += name;
	            		
	            		File file = new File(local_path);
	    	            if(file.exists()) {
	    	            	if(helper.isFileValid(updateinfo, file)) {
	    	            		helper.installApk(file);
	    	            		return;
	    	            	} else {
	    	            		file.delete();
	    	            		
	    	            	}
	    	            }
	    	            
	    	            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateinfo.apkUrl));
	            		/* 设置下载时显示 */  
	            		request.setTitle(updateinfo.versionName);
	            		request.setDescription(updateinfo.content); 
	            		request.setVisibleInDownloadsUi(true);
	            		
	            		/* 设置下载条件 */
	            		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
	            		
	            		/* 设置save path */
	            		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
	            		
	            		// The returned id is the one DownloadedReceiver compares incoming
	            		// broadcasts against.
	            		helper.downloadId = helper.downloadManager.enqueue(request);
	            	}
	            }
	    }
	}

	@Override
	public void onConfirm() {
        //开始下载
        Logger.d(UpdateHelper.logTag,  "click on OK");
        startDownload(getUpdateInfo());
	}

	@Override
	public void onCancel() {
		// do nothing
	}
	
	public void allowNextCheck() {
		UpdateHelper.allowCheck = true;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}
}
