/*
 * Gathers values about the device for server requests: package versions, an encrypted ANDROID_ID,
 * the wlan0 MAC, the release channel and the OS version, plus install checks on other packages.
 * Package lookups turn a missing package into a fallback value instead of an exception.
 */
package com.kk.biaoqing.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

/**
 * Facts about this device and its installed packages, for the server's device fields and the
 * share targets.
 */
public class DeviceHelper {

    @Inject
    public DeviceHelper() {
    }

    public String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives an empty name.
            return "";
        }
    }

    public int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed gives 0.
            return 0;
        }
    }

    /** The device's ANDROID_ID, encrypted with the request key. */
    public String getEncryptedDeviceId(SecurityHelper securityHelper, Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null id into the text "null", so encrypt never receives null; the
        // result is Base64 DES cipher text from SecurityHelper.
        return securityHelper.encrypt(String.valueOf(id), "YOUR_KEY");
    }

    /** The MAC address of wlan0 read from its network interface, or "" when there is none. */
    public String getMacAddress2(Context context) {
        try {
            // A missing interface or missing address leaves null here, and the
            // NullPointerException that follows is turned into an empty string by the catch.
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two upper-case hex digits, read unsigned so -1 gives "FF",
                // joined by colons, e.g. bytes 10 and 27 give "0A:1B".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The release channel named by the manifest's UMENG_CHANNEL meta-data, or null. */
    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; a missing key also yields null.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the package info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}
