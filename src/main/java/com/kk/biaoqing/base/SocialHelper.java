package com.kk.biaoqing.base;

import android.app.Activity;
import android.content.Intent;

import com.kk.biaoqing.R;

import javax.inject.Inject;

/**
 * Recommends the app to friends through the system share sheet (QQ, WeChat, mail ...).
 */
public class SocialHelper {

    @Inject
    public SocialHelper() {
    }

    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
