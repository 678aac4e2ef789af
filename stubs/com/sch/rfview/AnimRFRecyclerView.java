// Stand-in for AnimRFRecyclerView (com.sch.rfview), which no registry serves: a RecyclerView
// with header views above the items and a load-more footer below them. Scrolling to the end
// shows the footer and asks the listener for more; loadMoreComplate hides it again. With refresh
// enabled, pulling down at the top of the list asks the listener to refresh.
package com.sch.rfview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AnimRFRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE, TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final List<View> headers = new ArrayList<>();
    private View footer;
    private boolean loading;
    private boolean refreshEnable = true;
    private float downY;
    private LoadDataListener loadDataListener;

    public AnimRFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadDataListener(LoadDataListener listener) {
        loadDataListener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(fullWidth(view));
        notifyWrapper();
    }

    public void addFootView(View view) {
        footer = fullWidth(view);
        notifyWrapper();
    }

    /** The requested data has arrived (or failed): hides the footer, the next end of list asks again. */
    public void loadMoreComplate() {
        loading = false;
        notifyWrapper();
    }

    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private void notifyWrapper() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the given adapter's items between the headers and the footer; getAdapter returns the wrapper. */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadDataListener != null && !loading && getAdapter() != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loading = true;
            notifyWrapper();
            loadDataListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (refreshEnable && loadDataListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !canScrollVertically(-1)
                    && event.getY() - downY > getHeight() / 4f) {
                loadDataListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public interface LoadDataListener {
        void onRefresh();

        void onLoadMore();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + (loading && footer != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return TYPE_HEADER + position;
            if (position - headers.size() < inner.getItemCount()) return inner.getItemViewType(position - headers.size());
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) return new ViewHolder(footer) {};
            if (viewType - TYPE_HEADER < headers.size()) return new ViewHolder(headers.get(viewType - TYPE_HEADER)) {};
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int index = position - headers.size();
            if (index >= 0 && index < inner.getItemCount()) {
                inner.onBindViewHolder(holder, index);
            }
        }

        /** Headers and footer fill a whole row of a grid. */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) < TYPE_HEADER + headers.size() ? manager.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
