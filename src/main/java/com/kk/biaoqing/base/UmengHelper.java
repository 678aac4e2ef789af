package com.kk.biaoqing.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * Reports usage events to umeng analytics. The int forms carry where the user came from as the
 * event's label.
 */
public class UmengHelper {

    @Inject
    public UmengHelper() {
    }

    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public void onEvent(Context context, int source, String eventId) {
        MobclickAgent.onEvent(context, eventId, String.valueOf(source));
    }

    public void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public void trackEvent(Context context, int source, String eventId) {
        onEvent(context, source, eventId);
    }
}
