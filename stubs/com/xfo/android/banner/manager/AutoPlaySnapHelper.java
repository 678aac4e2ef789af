// Stand-in for the pager banner com.xfo.android.banner, which no registry serves: snaps the
// pager to whole pages and, while auto play is on and the pager is on screen, moves on one page
// every few seconds.
package com.xfo.android.banner.manager;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AutoPlaySnapHelper extends PagerSnapHelper {

    private static final long INTERVAL = 3000;

    private boolean autoPlay = true;
    private RecyclerView recyclerView;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay) return;
            View page = findSnapView(recyclerView.getLayoutManager());
            if (page != null) {
                recyclerView.smoothScrollToPosition(recyclerView.getLayoutManager().getPosition(page) + 1);
            }
            recyclerView.postDelayed(this, INTERVAL);
        }
    };

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.postDelayed(next, INTERVAL);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(next);
            }
        });
    }
}
