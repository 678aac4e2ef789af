// Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt: the size asked for a native ad.
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
