// Stand-in for the pager banner com.xfo.android.banner, which no registry serves: pages through
// an adapter's items one at a time in a RecyclerView (the loop pager). When its ScaleLayoutManager
// is infinite the pages loop: the pager shows a long run of positions, each standing for the
// item at (position % item count), and starts in the middle of it.
package com.xfo.android.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xfo.android.banner.manager.AutoPlaySnapHelper;
import com.xfo.android.banner.manager.ScaleLayoutManager;

public class PagerBanner extends FrameLayout {

    private final LoopPager pager;
    private ScaleLayoutManager layoutManager;
    private AutoPlaySnapHelper snapHelper;
    private OnPageChangeListener listener;
    private RecyclerView.Adapter adapter;
    /** Pager positions of the current page and of the page last reported as selected. */
    private int current, selected = -1;

    public PagerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new LoopPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listener != null) listener.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) checkPage();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listener != null) listener.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) checkPage();
            }
        });
    }

    public void setLayoutManager(ScaleLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        pager.setLayoutManager(layoutManager);
    }

    public void setSnapHelper(AutoPlaySnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }
        });
        pager.setAdapter(new LoopAdapter());
    }

    /** Starts paging: pages snap into place (and play on if the snap helper says so). */
    public void start() {
        snapHelper.attachToRecyclerView(pager);
    }

    public RecyclerView getLoopPager() {
        return pager;
    }

    /** The pager position of the current page. */
    public int getCurrentPosition() {
        return current;
    }

    /** Scrolls to a pager position; one step past either end of a looping banner goes round. */
    public void setCurrentPosition(int position) {
        pager.smoothScrollToPosition(toPager(position));
    }

    /** The index into the adapter's data of the current page. */
    public int getRealPosition() {
        int count = adapter.getItemCount();
        return count == 0 ? 0 : current % count;
    }

    private int toPager(int position) {
        int count = adapter.getItemCount();
        if (count == 0) return position;
        if (!layoutManager.isInfinite()) return Math.max(0, Math.min(position, count - 1));
        if (Math.abs(position - current) <= 1) return position;
        return current - current % count + (position % count + count) % count;
    }

    private void dataChanged() {
        pager.getAdapter().notifyDataSetChanged();
        int count = adapter.getItemCount();
        if (count == 0) return;
        int half = Integer.MAX_VALUE / 2;
        current = (layoutManager.isInfinite() ? half - half % count : 0) + current % count;
        selected = -1;
        pager.jumpTo(current);
    }

    private void checkPage() {
        View page = snapHelper == null ? null : snapHelper.findSnapView(layoutManager);
        if (page == null) return;
        current = layoutManager.getPosition(page);
        if (current != selected) {
            selected = current;
            if (listener != null) listener.onPageSelected(getRealPosition());
        }
    }

    private class LoopPager extends RecyclerView {

        LoopPager(Context context) {
            super(context);
        }

        /** An index into the data is shown at its place in the loop next to the current page. */
        @Override
        public void scrollToPosition(int position) {
            super.scrollToPosition(toPager(position));
        }

        void jumpTo(int pagerPosition) {
            super.scrollToPosition(pagerPosition);
        }
    }

    private class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            int count = adapter.getItemCount();
            return count == 0 || !layoutManager.isInfinite() ? count : Integer.MAX_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position % adapter.getItemCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, position % adapter.getItemCount());
        }
    }
}
