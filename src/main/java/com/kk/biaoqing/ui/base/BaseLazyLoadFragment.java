package com.kk.biaoqing.ui.base;

import android.os.Bundle;

/**
 * A page that loads its data (lazyLoad) once it is both visible and set up: after its views are
 * bound (the generated subclass binds them in onViewCreated) and when the pager shows it (a
 * fragment added on its own counts as visible). A new view loads again. onVisible is called
 * whenever the page comes into sight while added.
 */
public class BaseLazyLoadFragment extends MyExProgressFragment {

    private boolean viewReady;
    private boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            onVisible();
        }
        if (!isVisibleToUser && loaded) {
            onLazyUnload();
        }
        loadOnce();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    private void loadOnce() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    /** Loads the page's data; by default through the older hooks onLazyLoad and loadData. */
    public void lazyLoad() {
        onLazyLoad();
        loadData();
    }

    public void onLazyLoad() {
    }

    public void loadData() {
    }

    /** The loaded page went out of sight. */
    public void onLazyUnload() {
    }

    public void onVisible() {
    }
}
