/*
 * Builds the request pieces shared by the app's API clients: a device-description JSON, an
 * encrypted and signed device payload, and encrypted and signed wrappers for a caller's JSON body.
 * buildKeySign calls buildEncryptedPayload and signs the returned string, and buildPostParams does
 * the same for a given JSON. All collaborators arrive by field injection, so the object must be
 * injected before any method runs. The availability checks all reduce to one NetWorkHelper call
 * with the injected context.
 */
package com.kk.biaoqing.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.NetWorkHelper;
import com.kk.biaoqing.base.SecurityHelper;
import com.kk.biaoqing.base.TbSecurityHelper;
import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi {

    @Inject
    public Context context;
    @Inject
    public DeviceHelper deviceHelper;
    @Inject
    public SecurityHelper securityHelper;
    @Inject
    public NetWorkHelper networkHelper;
    @Inject
    public OkHttpClient okHttpClient;

    @Inject
    public TbSecurityHelper tbSecurityHelper;

    public static final int pageSize = 20;

    public Map<String, String> buildKeySign() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> postParams = new HashMap<String, String>();
        // The signature is computed over the encrypted string rather than the plain JSON, so key
        // and sign must come from this same call.
        String key = buildEncryptedPayload();
        String sign = tbSecurityHelper.sign(key);
        postParams.put("key", key);
        postParams.put("sign", sign);
        return postParams;
    }

    public JSONObject buildDeviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.putOpt("Uid", 0);
        deviceInfo.putOpt("V", Build.VERSION.SDK);
        deviceInfo.putOpt("Sv", deviceHelper.getVersionName(context, context.getPackageName()));
        // The empty default means a failure in getEncryptedDeviceId still yields an "Sn" entry of
        // "" instead of aborting the whole object.
        String deviceId = "";
        try {
            deviceId = deviceHelper.getEncryptedDeviceId(securityHelper, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceInfo.putOpt("Sn", deviceId);
        deviceInfo.putOpt("Mac", deviceHelper.getMacAddress2(context));
        deviceInfo.putOpt("Ch", deviceHelper.getChannel(context));
        // Whole seconds, e.g. 12345678 ms becomes 12345; buildEncryptedPayload's "timestamp" is in
        // milliseconds instead.
        deviceInfo.putOpt("T", System.currentTimeMillis() / 1000);
        deviceInfo.putOpt("Sku", "com.kk.biaoqing");
        return deviceInfo;
    }

    /**
     * Unlike buildDeviceInfo, a failure in getEncryptedDeviceId propagates to the caller here.
     * That helper is called five times, once each for UUID, sn, IDFV, IDFA and OpenUDID.
     */
    public String buildEncryptedPayload() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.putOpt("isDebug", "0");
        deviceInfo.putOpt("DLLVer", "1.0.0");
        deviceInfo.putOpt("sku", context.getPackageName());
        deviceInfo.putOpt("UUID", deviceHelper.getEncryptedDeviceId(securityHelper, context));
        deviceInfo.putOpt("source", "1103");
        deviceInfo.putOpt("sn", deviceHelper.getEncryptedDeviceId(securityHelper, context));
        deviceInfo.putOpt("appVer", deviceHelper.getVersionCode(context, context.getPackageName()));
        deviceInfo.putOpt("channel", "tongbu");
        deviceInfo.putOpt("isbreak", "0");
        deviceInfo.putOpt("IDFV", deviceHelper.getEncryptedDeviceId(securityHelper, context));
        // 0 only when the language code is exactly "zh"; "en" or any other code gives 1, while
        // "lanStr" carries the raw code.
        deviceInfo.putOpt("lan", Locale.getDefault().getLanguage().equals("zh") ? 0 : 1);
        deviceInfo.putOpt("SDKVer", "2.1.0");
        deviceInfo.putOpt("tn", "");
        deviceInfo.putOpt("mac", deviceHelper.getMacAddress2(context));
        deviceInfo.putOpt("uid", "0");
        deviceInfo.putOpt("lanStr", Locale.getDefault().getLanguage());
        deviceInfo.putOpt("IDFA", deviceHelper.getEncryptedDeviceId(securityHelper, context));
        deviceInfo.putOpt("OpenUDID", deviceHelper.getEncryptedDeviceId(securityHelper, context));
        // A string of milliseconds, so two calls within the same millisecond produce the same
        // value.
        deviceInfo.putOpt("timestamp", String.valueOf(System.currentTimeMillis()));
        deviceInfo.putOpt("gid", "0");
        deviceInfo.putOpt("platform", Build.CPU_ABI);
        deviceInfo.putOpt("sysVer", deviceHelper.getSystemVersion());
        deviceInfo.putOpt("netStats", "1");

        Log.d("tag:", "json:" + deviceInfo.toString());
        // The returned ciphertext string is what buildKeySign puts under "key" and signs.
        return tbSecurityHelper.encrypt(deviceInfo.toString());
    }

    /**
     * The encrypted JSON goes under "postkey" and its signature under "postsign"; both keys differ
     * from those that buildKeySign uses.
     */
    public Map<String, String> buildPostParams(String json) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String postKey = tbSecurityHelper.encrypt(json);
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("postkey", postKey);
        postParams.put("postsign", tbSecurityHelper.sign(postKey));
        return postParams;
    }


    public boolean isNetworkAvailable() {
        return networkHelper.isNetworkAvailable(context);
    }

    /**
     * Both isAvailable and isReady just repeat isNetworkAvailable.
     */
    public boolean isAvailable() {
        return isNetworkAvailable();
    }

    public boolean isReady() {
        return isNetworkAvailable();
    }

    /** The server's base URL; each API names its own. */
    public String getEndpoint() {
        // The base class supplies no URL, so any API that doesn't override this returns null.
        return null;
    }

}
