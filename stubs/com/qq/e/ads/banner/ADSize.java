// Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt: the size of an old-style banner ad.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
