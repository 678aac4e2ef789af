// Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt: what an old-style banner ad reports.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public abstract void onADReceiv();

    public abstract void onNoAD(int errorCode);
}
