// Stand-in for the app updater com.azhon.appupdate (DownloadManager), which no registry serves:
// downloads the apk on a background thread into the app's external cache directory and shows a
// notification with the small icon when it is done.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadManager {

    private static final String CHANNEL = "appupdate";
    private static DownloadManager instance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * This stub copies the apk from the URL on a plain thread and posts one notification only on
     * success; a failure is only logged. The library instead runs the download in a service that
     * shows a progress notification.
     */
    public void download() {
        final File apk = new File(context.getExternalCacheDir(), apkName);
        final String url = apkUrl;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Log.e("DownloadManager", "download failed: " + url, e);
                return;
            }
            notifyDone(apk);
        }, "appupdate").start();
    }

    private void notifyDone(File apk) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(CHANNEL.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(smallIcon)
                .setContentTitle(apk.getName())
                .setContentText(apk.getPath())
                .build());
    }
}
