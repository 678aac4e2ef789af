/*
 * Popup menu that saves one image, given as a URL or as Base64 text, into a public Pictures
 * subfolder named after the app and registers it with the gallery. The caller sets the source with
 * setImageUrl and shows the popup; tapping the save item starts saveImage and dismisses at once. A
 * single worker thread then runs either downloadImage or saveBase64Image. Both write a
 * timestamp-named .jpg, call saveToGallery, and post SAVE_SUCCESS or SAVE_FAILED to resultHandler,
 * which turns the result into a toast on the handler's thread.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.biaoqing.R;
import com.kk.biaoqing.utils.OkHttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LongClickedPopWindow extends PopupWindow {
    public static final int SAVE_SUCCESS = 0x01;
    public static final int SAVE_FAILED = 0x00;
    private Context context;
    private String imageUrl;
    public OkHttpUtil httpUtil;

    private TextView saveImageView;

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            String hint = "";
            if (msg.what == SAVE_SUCCESS) {
                hint = "保存成功";
            } else if (msg.what == SAVE_FAILED) {
                hint = "保存失败";
            } else {
                return;
            }
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
    };

    public LongClickedPopWindow(Context context, int width, int height) {
        super(context);
        this.context = context;
        if (httpUtil == null) {
            httpUtil = new OkHttpUtil();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.popview_save_image, null);
        saveImageView = view.findViewById(R.id.tvSaveImg);

        setWidth(width);
        setHeight(height);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);

        initListeners();
    }

    private void saveToGallery(String filePath, String fileName) {
        try {
            // insertImage copies the file into the media store, and the scanner broadcast also
            // asks for the file at its own path to be indexed. A FileNotFoundException here is
            // printed and swallowed, so the callers still report SAVE_SUCCESS.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载网络地址上的图片
     */
    private void downloadImage() {
        long timeStamp = System.currentTimeMillis();
        String fileName = timeStamp + ".jpg";
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + context.getResources().getString(R.string.app_name);
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File destFile = new File(folderPath, fileName);
        try {
            // A false return is turned into an IOException so that a failed download takes the
            // same path as a thrown one: any file at destFile is deleted and SAVE_FAILED is
            // posted.
            if (!httpUtil.downloadFile(imageUrl, destFile)) throw new IOException(imageUrl);
            saveToGallery(destFile.getAbsolutePath(), fileName);
            resultHandler.sendEmptyMessage(SAVE_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            if (destFile.exists()) {
                destFile.delete();
            }
            resultHandler.sendEmptyMessage(SAVE_FAILED);
        }
    }

    private void saveImage() {
        // Network and disk work runs on a new background thread, which ends after this save. Any
        // value that does not start with "http:" or "https:" is treated as Base64 data.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // imageUrl is read here on the worker, so it must have been set with setImageUrl
            // before the click; a null value throws inside the task and no result message is
            // posted.
            if (!imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
                saveBase64Image();
            } else {
                downloadImage();
            }
        });
        executor.shutdown();
    }

    private void initListeners() {
        saveImageView.setOnClickListener(view -> {
            saveImage();
            // The popup closes straight away while the save continues on its worker; the result
            // arrives later as a toast.
            dismiss();
        });
    }

    /**
     * 保存Base64编码的内容为图片
     */
    private void saveBase64Image() {
        FileOutputStream fos = null;
        try {
            long timeStamp = System.currentTimeMillis();
            String fileName = timeStamp + ".jpg";
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + File.separator + context.getResources().getString(R.string.app_name);
            File folderFile = new File(folderPath);
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            File destFile = new File(folderPath, fileName);
            // A data-URL header ("data:image/png;base64," and the like) is stripped, and imageUrl
            // itself is overwritten. Data that is not Base64 makes Base64.decode throw, which is
            // reported as SAVE_FAILED.
            if (imageUrl.startsWith("data:image/")) {
                // With no comma, indexOf gives -1 and substring(0) keeps the whole string.
                imageUrl = imageUrl.substring(imageUrl.indexOf(',') + 1);
            }
            byte[] bytes = Base64.decode(imageUrl, Base64.DEFAULT);
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            fos = new FileOutputStream(destFile);
            fos.write(bytes);
            fos.flush();

            saveToGallery(destFile.getAbsolutePath(), fileName);
            resultHandler.sendEmptyMessage(SAVE_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            resultHandler.sendEmptyMessage(SAVE_FAILED);
        } finally {
            // The stream is closed on both paths. It stays null, and closing is skipped, when
            // failure happens before it is opened, for example in Base64.decode.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
