// Stand-in for the banner com.ms.banner, which no registry serves: builds and fills the view of
// one banner page.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
