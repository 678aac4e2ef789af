// Stand-in for the pager banner com.xfo.android.banner, which no registry serves: what a
// PagerBanner tells about its scrolling and its selected page.
package com.xfo.android.banner;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** position is the index into the adapter's data. */
    void onPageSelected(int position);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
