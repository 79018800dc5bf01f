/*
 * Downloads an app update in a started service, shows progress in the shared loading notification,
 * and checks the file's MD5 against the value passed in before opening the package installer.
 * launch puts the URL and expected hash into the start intent. onStartCommand stores the URL in
 * the static CURRENT_DOWNLOADING_URL and calls startDownload, whose callback updates the
 * notification and, on success, calls verifyAndInstall. The static URL blocks a second start for
 * the same URL while one is running. The failure callback and verifyAndInstall clear it and then
 * call stopSelf.
 */
package com.minonix.rtoyapp.update.ui.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.download.DownloadUtil;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.Util;

import java.io.File;

public class UpdateDownloadService extends Service {

    /**
     * Static, so it outlives a single start command. A non-empty value means a download of that
     * URL has been started and has not yet failed or been verified. It is set in onStartCommand
     * and cleared by the fail callback and by verifyAndInstall.
     */
    public static  String CURRENT_DOWNLOADING_URL;
    /**
     * Expected hash from the start intent, compared ignoring case in verifyAndInstall and copied
     * into the retry intent on failure. Every start overwrites it, even when the duplicate-URL
     * check below skips the download.
     */
    public String serverMD5; //服务器的MD5


    /**
     * The extra keys must match the ones read in onStartCommand and written into the retry intent
     * in the fail callback.
     */
    public static void launch(Context context, String downloadUrl,String md5) {
        Intent intent = new Intent(context, UpdateDownloadService.class);
        intent.putExtra("EXTRA_APP_DOWNLOAD_URL", downloadUrl);
        intent.putExtra("extra_md5",md5);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started with startService; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("UpdateDownloadService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, carries no URL, so the service
        // stops without downloading.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        String apkUrl = intent.getStringExtra("EXTRA_APP_DOWNLOAD_URL");
        serverMD5 = intent.getStringExtra("extra_md5");
        // The loading notification is shown on every start, including a repeated start that does
        // not download.
        NotifyManager.getInstance().showLoadingNotification(getResources().getString(R.string.title_download_apk)
                , getResources().getString(R.string.progress_start_download), true);

        Log.d("UpdateDownloadService", "currentDownloadingUrl:" + CURRENT_DOWNLOADING_URL + "     newUrl:" + apkUrl);
        // Downloads only when nothing is stored or the URL differs. For example, launching twice
        // with the same URL before the first download ends just shows the repeat-download toast.
        if(TextUtils.isEmpty(CURRENT_DOWNLOADING_URL) || !CURRENT_DOWNLOADING_URL.equals(apkUrl)){
            Toaster.show(R.string.update_tips);
            CURRENT_DOWNLOADING_URL=apkUrl;
            startDownload();
        }else {
            Toaster.show(R.string.update_repeat_download_tips);

        }
        return super.onStartCommand(intent, flags, startId);
    }



    /**
     * Downloads CURRENT_DOWNLOADING_URL, trimmed, to the path from UpdateUtil, so the URL must be
     * set first. onStartCommand does this, and the guard below returns early otherwise.
     */
    public final void startDownload() {
        Log.d("UpdateDownloadService", "download");
        final String appApkFilePath = UpdateUtil.getUpdateApkFilePath();
       if(TextUtils.isEmpty(CURRENT_DOWNLOADING_URL)){
           Log.d("UpdateDownloadService", "download apk url is null" );
           return;
       }
        DownloadUtil.download(this, CURRENT_DOWNLOADING_URL.trim(), "365family.apk", appApkFilePath, new DownloadUtil.DownloadCallback() {
            @Override
            public void downloading(long total, long current, boolean isUploading) {
                // Progress is computed only when the total size is known. For example, 500,000 of
                // 2,000,000 bytes gives 25. The value is capped at 100, and a 0 is raised to 1:
                // 10,000 of 2,000,000 bytes computes 0 but is shown as 1.
                if (total > 0 && current >= 0) {
                    try {
                        long progress = current * 100 / total;
                        progress = progress <= 100 ? progress : 100;
                        progress=progress==0?1:progress;
                        Log.d("UpdateDownloadService", "downloading apk,current progress:" + current +",total progress:" +total+",progress:"+ progress);
                        NotifyManager.getInstance().setLoadingNotificationProgress((int)progress);
                        NotifyManager.getInstance().notifyLoadingNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(HttpException e, String arg1) {
                Log.d("UpdateDownloadService", "fail msg="+arg1);
                try {
                    if(e!=null&&e.getExceptionCode()==500){
                        NotifyManager.getInstance().setLoadingNotificationTitle(ErrorCodeData.getErrorMsg(500));
                    }else{
                        Log.d("UpdateDownloadService", "download failed:" + arg1+";"+"exception:"+(e==null?null:e.getMessage()+";"+e.getExceptionCode()));
                       if(e!=null&&e.getExceptionCode()==416&&e.getMessage()!=null&&e.getMessage().contains("maybe the file has downloaded completely")){
                           NotifyManager.getInstance().setLoadingNotificationTitle(getString(R.string.progress_download_title_failed)+",请确认是否打访问文件夹权限。");
                       }else {
                           NotifyManager.getInstance().setLoadingNotificationTitle(getString(R.string.progress_download_title_failed));
                       }
                    }
                    // The retry intent restarts this service with the same URL and hash. It must
                    // be built before setCurrentDownloadUrl(null) clears the URL below. Request
                    // code 105 with FLAG_UPDATE_CURRENT makes later failures reuse this
                    // PendingIntent with fresh extras.
                    Intent intent = new Intent(BaseApplication.mApp, UpdateDownloadService.class);
                    intent.putExtra("EXTRA_APP_DOWNLOAD_URL", getCurrentDownloadUrl());
                    intent.putExtra("extra_md5",serverMD5);
                    PendingIntent pendingIntent = PendingIntent.getService(BaseApplication.mApp, 105, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotifyManager.getInstance().setLoadingNotificationTitle(getString(R.string.progress_download_failed), pendingIntent);
                    NotifyManager.getInstance().notifyLoadingNotification();
                    // Clearing the URL lets the retry pass the duplicate check in onStartCommand.
                    // The stored last-check time is reset to 0.
                    setCurrentDownloadUrl(null);
                    SharedPreferencesUtil.setLongValue("key_last_check_update", 0L);
                    stopSelf();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            @Override
            public void success() {
                Log.d("UpdateDownloadService", "success");
                // Verifies the path captured when the download started.
                verifyAndInstall(appApkFilePath);
            }
        });
    }

    public final void verifyAndInstall(String appApkFilePath) {
        try {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            java.lang.String filePath=UpdateUtil.getUpdateApkFilePath();
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(this, "com.minonix.rtoyapp.provider", new File(filePath));//在AndroidManifest中的android:authorities值
                localIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }else {localIntent.setDataAndType(Uri.fromFile(new File(UpdateUtil.getUpdateApkFilePath())),"application/vnd.android.package-archive");
            }
            // Request code 5 with FLAG_UPDATE_CURRENT, so the notification always opens the latest
            // installer intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 5, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotifyManager.getInstance().setLoadingNotificationTitle(getString(R.string.update_app_success),pendingIntent);
            NotifyManager.getInstance().notifyLoadingNotification();
            String localMD5=MD5Util.getInstance().getFileHash(filePath);
            Log.d("UpdateDownloadService", "[UpdateDownloadService] local md5:"+localMD5+" serverMD5:"+serverMD5);
            // Installs only if the file exists and its hash equals serverMD5 ignoring case, so an
            // upper-case hex hash from the server matches a lower-case local one. Below Android N,
            // Util.installFile is used with the path argument instead of the intent.
            if(new File(filePath).exists()&&serverMD5.equalsIgnoreCase(localMD5)){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){ // 适配7.0
                    startActivity(localIntent);
                }else
                    Util.installFile(getApplicationContext(), appApkFilePath);
                Log.d("UpdateDownloadService", "[UpdateDownloadService] md5 match! go install!");

            }else{
                Log.d("UpdateDownloadService", "[UpdateDownloadService] md5 not match! delete!");
                Toaster.show("文件异常!");
                new File(filePath).delete();
            }
            // Clearing the URL lets a later launch with the same URL download again.
            CURRENT_DOWNLOADING_URL=null;
            stopSelf();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static String getCurrentDownloadUrl() {
        return CURRENT_DOWNLOADING_URL;
    }

    /**
     * Returns the value just stored.
     */
    public static String setCurrentDownloadUrl(String currentDownloadUrl) {
        CURRENT_DOWNLOADING_URL = currentDownloadUrl;
        return CURRENT_DOWNLOADING_URL;
    }
}
