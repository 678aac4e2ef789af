// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt: the SDK's own
// FileProvider, which the app's DIY camera Uri (authority com.kk.biaoqing.TTFileProvider) goes through.
package com.bytedance.sdk.openadsdk;

import android.support.v4.content.FileProvider;

public class TTFileProvider extends FileProvider {
}
