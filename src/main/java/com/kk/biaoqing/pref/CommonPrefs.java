/*
 * Declares the app's preference keys and defaults for AndroidAnnotations, which backs each method
 * with a typed field of the CommonPrefs_ helper. Method names become key names exactly as spelled,
 * so renaming one reads a different stored key.
 */
package com.kk.biaoqing.pref;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope names the preferences file after the interface, CommonPrefs, the same name
 * CommonPrefs_ opens.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface CommonPrefs {
    //是否第一次启动
    @DefaultBoolean(true)
    boolean isFirstLoad();

    @DefaultString("")
    String historyList();

    @DefaultString("")
    String Url();

    @DefaultString("")
    String CoverImage();

    @DefaultLong(0)
    long sharingLockBatch();

    @DefaultLong(0)
    long EndTime();

    /**
     * With no default annotation this int falls back to 0, matching CommonPrefs_.getAdType.
     */
    int adType();

    @DefaultInt(0)
    int interCount();

    @DefaultInt(1)
    int pushCount();

    @DefaultString("")
    String interTime();

    @DefaultInt(0)
    int pushId();

}
