/*
 * Downloads an APK from the URL passed in the start intent's "data" extra, shows progress in one
 * notification, and opens the system installer once the file is complete. onStartCommand stores
 * the URL and calls showNotification, which posts an indeterminate notification and starts an
 * UpdateRunnable thread. That thread streams the response into a fixed file under external storage
 * and updates the same notification id; on success it cancels the notification and opens the file.
 * The manager, builder, context and URL are service fields that the worker thread reads, so
 * onCreate and showNotification must run before the thread uses them.
 */
package com.kk.biaoqing.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.kk.biaoqing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {

    /**
     * Both are created in showNotification and then reused from the worker thread, so every
     * progress, failure and completion update edits this one builder and posts it under id
     * 1234567890.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Set in onCreate, which the system runs before onStartCommand, so it is ready when
     * showNotification builds the strings and the notification.
     */
    private Context context;

    /**
     * 下载地址
     */
    public  String downloadUrl;


    /**
     * Each call starts another UpdateRunnable thread, and each thread has its own byte and
     * notification counters.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ap_logo)
                .setContentTitle(context.getResources().getString(R.string.ap_upgrade_title))
                .setContentText(context.getResources().getString(R.string.ap_upgrade_content));
        // 设置不确定进度的进度条
        notificationBuilder.setProgress(0, 0, true);
        //通知id要和之后的取消同一个才行，不然notification不会消失
        notificationManager.notify(1234567890, notificationBuilder.build());

        // 启动一个线程去下载
        new Thread(new UpdateRunnable()).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or empty "data" extra, starts no download; super's return
        // value is passed back unchanged.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("data"))) {
            downloadUrl = intent.getStringExtra("data");
            showNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class UpdateRunnable implements Runnable {

        //总进度
        int downloadedBytes = 0;

        /**
         * Rises by one for each progress notification posted, not by the percent shown; the check
         * in download compares it with the current percent minus one.
         */
        int notifiedPercent = 0;

        @Override
        public void run() {
            try {
                download(downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败时停止进度并告知用户
                notificationBuilder.setProgress(0, 0, false);
                // The bar was removed just above; posting under the same id replaces the progress
                // notification with the failure text.
                notificationBuilder.setContentText(context.getResources().getString(R.string.ap_upgrade_failed));
                notificationManager.notify(1234567890, notificationBuilder.build());
            }
        }

        private void openApk(String filePath) {
            //获取当前Uri"app的包名"+".fileProvider"
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Needed because startActivity is called on the application context, not on an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //android N(android 7.0隐式意图失效的问题)
            Uri contentUri ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             //通过FileProvider创建一个content类型的Uri
                contentUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", new File(filePath));

                //给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                contentUri = Uri.fromFile(new File(filePath));
            }
            // The APK MIME type is what routes this ACTION_VIEW intent to the package installer.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

        //获取下载路径，位于外部存储目录
        public String getDownloadDir() {
            //下载路径，如果路径无效了，可换成你的下载路径

            String dir = "";
            if (!TextUtils.isEmpty(dir)) {
                return dir;
            }
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/biaoqing/download";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            return dir;
        }


        public void download(String urlStr) throws IOException {
            URL url = new URL(urlStr);
            HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
            int total = urlCon.getContentLength();//需要下载的文件总大小，未知时为 -1
            InputStream is = urlCon.getInputStream();

            //获取文件缓存位置
            File file = getApkFile();
            // FileOutputStream truncates the file, so any earlier biaoqing.apk is overwritten from
            // the start.
            FileOutputStream fos = new FileOutputStream(file);

            byte[] buffer = new byte[3 * 1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);

                //进度条监听，总大小未知时不计算百分比
                downloadedBytes += len;
                // Example with full 3072-byte reads and total 307200: the first read gives percent
                // 1 with notifiedPercent 0, so it posts and notifiedPercent becomes 1; the second
                // gives 2, and 2-1 is not above 1, so it skips; the third gives 3-1=2>1, so it
                // posts. The 100L keeps the product in long, so counts above about 21 MB do not
                // overflow int.
                if (total > 0 && (notifiedPercent == 0 || (((downloadedBytes * 100L) / total) - 1) > notifiedPercent)) {
                    notifiedPercent++;
                    int percent = (int) (downloadedBytes * 100L / total);

                    //更新通知进度
                    if (percent <= 0) {
                        // A first read below 1% of the total, e.g. 3072 of 1000000 bytes, gives
                        // percent 0, so the bar stays indeterminate with "0%".
                        notificationBuilder.setProgress(100, 0, true);
                        notificationBuilder.setContentText(context.getResources().getString(R.string.ap_upgrade_progress) + "0%");
                    } else {
                        notificationBuilder.setProgress(100, percent, false);
                        notificationBuilder.setContentText(context.getResources().getString(R.string.ap_upgrade_progress) + percent + "%");
                    }

                    notificationManager.notify(1234567890, notificationBuilder.build()); // 显示通知
                }
            }

            //读完即下载完成（总大小已知时须相符）
            if (downloadedBytes > 0 && (total < 0 || downloadedBytes == total)) {
                // Reached when the loop read data and either the length was unknown (-1) or the
                // byte count equals it; otherwise the method only closes the streams.
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText(context.getResources().getString(R.string.ap_upgrade_downloaded));
                notificationManager.notify(1234567890, notificationBuilder.build());
                // The 100% state is posted and then cancelled at once under the same id, so the
                // notification is gone before the installer opens.
                notificationManager.cancel(1234567890);
                // Closed before openApk so all bytes are in the file when the installer reads it;
                // the second close below has no effect on an already closed stream.
                fos.close();
                openApk(getApkFile().getPath());
            }

            is.close();
            fos.close();
        }

        /**
         * 获取保存apk的文件
         */
        public File getApkFile() throws IOException {
            // Fixed name in the download folder, so each download reuses one path, and openApk
            // finds the file by calling this method again.
            File apkFile = new File(getDownloadDir() + "/biaoqing.apk");
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }
            return apkFile;
        }
    }
}
