/*
 * Opens an APK file through an ACTION_VIEW intent with the package-archive MIME type. On Android N
 * and later it uses a content URI from the app's FileProvider, and on older versions a file URI.
 * The provider authority is the package name plus a fixed suffix.
 */
package com.kk.biaoqing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.kk.biaoqing.MyApplication_;

import java.io.File;

public class MyUtil {


    public static String getFileProviderAuthority() {
        // This must match the authority the FileProvider is registered under for getUriForFile to
        // resolve it.
        return MyUtil.getAppPackageName() + ".myfileprovider";
    }

    public static void openFile(Context context, String authority, final File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static String getAppPackageName() {
        return MyApplication_.getInstance().getPackageName();
    }

}
