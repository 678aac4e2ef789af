// Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt: the empty view of a native ad (none is ever given).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
