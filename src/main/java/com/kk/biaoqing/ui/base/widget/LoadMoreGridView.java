/*
 * A grid view with a footer holding a progress bar and text, which calls an OnLoadMoreListener
 * when the user scrolls to the last item. The view sets itself as its own scroll listener through
 * super, and the public setOnScrollListener only stores an outer listener that both scroll
 * callbacks forward to. onScrollStateChanged records the state that onScroll checks before it
 * shows the footer, sets loading and notifies. From then on, loading blocks further requests until
 * the caller invokes hideLoadMoreFooter. Touch events record the raw Y of the press and the
 * distance moved, for comparison with the system touch slop.
 */
package com.kk.biaoqing.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.apache.log4j.Logger;

public class LoadMoreGridView extends GridViewWithHeaderAndFooter implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        /**
         * Called when the list bottom reached, load more date
         */
        void onLoadMore();
    }

    Logger logger = Logger.getLogger(LoadMoreGridView.class.getSimpleName());

    /**
     * True from the moment onScroll issues a load request until hideLoadMoreFooter resets it;
     * while true, no further onLoadMore calls are made.
     */
    private boolean loading = false;

    /**
     * Computed as lastTouchY minus the current raw Y, so a finger moving up is positive: down at
     * 800 and moved to 750 gives 50.
     */
    protected int touchDeltaY; // 触摸偏移量
    protected int lastTouchY = 0; // 最后次触摸Y轴位置

    /**
     * System swipe threshold in pixels, read once in the constructor and compared with
     * touchDeltaY.
     */
    private int touchSlop;
    private LayoutInflater inflater;
    private LinearLayout footerView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Last state passed to onScrollStateChanged; it starts at 0, which equals SCROLL_STATE_IDLE,
     * so nothing loads before scrolling begins.
     */
    private int scrollState;
    /**
     * Kept here because this view occupies the real scroll listener slot; callbacks are forwarded
     * to it.
     */
    private OnScrollListener scrollListener;

    public LoadMoreGridView(Context context) {
        this(context, null);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        initFooterView(context);
    }

    private void initFooterView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so that addFooterView can add it as a footer.
        footerView = (LinearLayout) inflater.inflate(R.layout.ap_refresh_staggered_footer, this, false);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pbLoadMore);
        loadMoreText = (TextView) footerView.findViewById(R.id.tvLoadMore);
        addFooterView(footerView);
        // Calls super because this class's own override only stores the outer listener and would
        // never register this view.
        super.setOnScrollListener(this);
    }

    /**
     * Same last-item, loading and scroll-state tests that onScroll applies inline.
     */
    private boolean shouldLoadMore() {
        // 最后条已显示 && 非正在加载
        return isLastItemVisible() && !loading
                // && 正在滚动
                && scrollState != SCROLL_STATE_IDLE;
    }

    private boolean isSwipeBeyondSlop() {
        return touchDeltaY >= touchSlop;
    }

    /**
     * 最后条Item是否可见
     *
     * @return boolean
     */
    public boolean isLastItemVisible() {
        // A null adapter gives false; with 20 items, this is true when position 19 is the last one
        // visible.
        return getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1;
    }

    /**
     * Call onLoadmore listener to indicate that the user requested more items.
     */
    public void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Close the loadmore footer when set loadmore to false
     */
    public void hideLoadMoreFooter() {
        // Callers must call this after a load finishes; until then, loading stays true and
        // scrolling requests nothing more.
        loading = false;

        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // when pass the outer scroll listener directly call onscroll
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // When every item fits on screen, no scroll can reach a new bottom, so the footer stays
        // hidden; for example, 8 visible of 8 total.
        if (visibleItemCount == totalItemCount) {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
            return;
        }
        int lastVisibaleItemIndex = totalItemCount - 3;

        // The sum checks that the window ends at the last item: first 12 plus 8 visible equals a
        // total of 20.
        if (!loading && isLastItemVisible()
                && (firstVisibleItem + visibleItemCount) == totalItemCount && scrollState != SCROLL_STATE_IDLE) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.VISIBLE);
            // Set before notifying, so repeated onScroll calls during the same fling cannot
            // trigger a second request.
            loading = true;

            notifyLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before forwarding, so onScroll sees the current state.
        this.scrollState = scrollState;

        // when pass the outer scroll listener directly call onScrollStateChanged
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getRawY();
                touchDeltaY = lastTouchY - y;
                break;
        }

        // Delegates to super in every case, so recording the positions never changes scrolling.
        return super.onTouchEvent(ev);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Does not call super; replacing the real listener would cut off the load-more logic.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
