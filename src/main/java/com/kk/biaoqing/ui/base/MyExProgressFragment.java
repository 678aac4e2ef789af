/*
 * Builds, in onCreateView, a root FrameLayout that holds the subclass's content in its own frame
 * plus four centred state views, and keeps all five in one array indexed by the state constants.
 * Every public state method goes through showState, which makes the view for one state visible and
 * hides the others. The array exists only after onCreateView has run, so the state methods need
 * the view to be created first.
 */
package com.kk.biaoqing.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DisplayHelper;

/**
 * A fragment whose root shows one of five states: the subclass's content, loading, empty, error
 * and no network. The error and no-network views call onRetry when tapped. The subclass gives
 * its content through one of createContentView, createView or onCreateContentView. The states go
 * by several names; in the show* names the argument only asks for a fade-in.
 */
public class MyExProgressFragment extends Fragment {

    /**
     * Indices into stateViews. CONTENT is 0 because the content frame is the array's first
     * element, and the loop in onCreateView starts adding overlays at LOADING.
     */
    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, ERROR = 3, NO_NETWORK = 4;

    /**
     * Set in onCreateView. showState dereferences it, so a show or set call made before the view
     * exists throws a NullPointerException.
     */
    private View[] stateViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The three hooks are tried in order and the first non-null view wins. A subclass must
        // return a view from one of them, because addView rejects a null child.
        View content = createContentView(inflater);
        if (content == null) {
            content = createView(inflater);
        }
        if (content == null) {
            content = onCreateContentView(inflater);
        }
        // Wrapping the content in its own frame lets the CONTENT state be hidden as one view,
        // whatever the subclass returned.
        FrameLayout contentFrame = new FrameLayout(context);
        contentFrame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The order must match the constants: content, progress, empty, error, no network. The
        // no-network text puts the network error string and the retry hint on two lines.
        stateViews = new View[]{contentFrame, new ProgressBar(context), stateText(context, getString(R.string.base_empty)),
                stateText(context, getString(R.string.base_load_error)),
                stateText(context, getString(R.string.ap_base_net_error) + "\n" + getString(R.string.base_retry))};
        // Only the two failure states retry on tap; the loading and empty views have no listener.
        stateViews[ERROR].setOnClickListener(v -> onRetry());
        stateViews[NO_NETWORK].setOnClickListener(v -> onRetry());
        FrameLayout root = new FrameLayout(context);
        // The content frame is added first, so the centred overlays are drawn above it.
        root.addView(contentFrame);
        for (int i = LOADING; i <= NO_NETWORK; i++) {
            root.addView(stateViews[i], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Starts in the content state without animation, so every overlay begins GONE.
        showState(CONTENT, false);
        return root;
    }

    private TextView stateText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = DisplayHelper.dpToPx(context, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    private void showState(int state, boolean animate) {
        // The fade runs only when animation is asked for and the target is not already visible, so
        // a repeated call for the same state does not restart it.
        if (animate && stateViews[state].getVisibility() != View.VISIBLE) {
            stateViews[state].startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
        for (int i = 0; i < stateViews.length; i++) {
            stateViews[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
        }
    }

    public View createContentView(LayoutInflater inflater) {
        return null;
    }

    public View createView(LayoutInflater inflater) {
        return null;
    }

    public View onCreateContentView(LayoutInflater inflater) {
        return null;
    }

    /** Called when the error or no-network view is tapped. */
    public void onRetry() {
    }

    public void showContent(boolean animate) {
        showState(CONTENT, animate);
    }

    public void setContentShown(boolean animate) {
        showState(CONTENT, animate);
    }

    public void showLoading(boolean animate) {
        showState(LOADING, animate);
    }

    /**
     * The boolean forms choose between one state and CONTENT and never animate. For example,
     * showProgress(false) returns to content even when the error view was showing.
     */
    public void showProgress(boolean show) {
        showState(show ? LOADING : CONTENT, false);
    }

    public void setLoading(boolean loading) {
        showState(loading ? LOADING : CONTENT, false);
    }

    public void setProgressHidden(boolean hidden) {
        // The sense is inverted: true hides the spinner by showing content, and false shows
        // loading.
        showState(hidden ? CONTENT : LOADING, false);
    }

    public void showEmpty(boolean animate) {
        showState(EMPTY, animate);
    }

    public void setEmptyShown(boolean empty) {
        showState(empty ? EMPTY : CONTENT, false);
    }

    public void setContentEmpty(boolean empty) {
        showState(empty ? EMPTY : CONTENT, false);
    }

    public void showError(boolean animate) {
        showState(ERROR, animate);
    }

    public void showLoadFailed(boolean animate) {
        showState(ERROR, animate);
    }

    public void setErrorShown(boolean error) {
        showState(error ? ERROR : CONTENT, false);
    }

    public void setContentError(boolean error) {
        showState(error ? ERROR : CONTENT, false);
    }

    public void showNetError(boolean animate) {
        showState(NO_NETWORK, animate);
    }

    public void showNetworkError(boolean animate) {
        showState(NO_NETWORK, animate);
    }

    public void showNoNetwork(boolean animate) {
        showState(NO_NETWORK, animate);
    }

    public void setNoNetworkShown(boolean noNetwork) {
        showState(noNetwork ? NO_NETWORK : CONTENT, false);
    }

    public void setNetworkError(boolean noNetwork) {
        showState(noNetwork ? NO_NETWORK : CONTENT, false);
    }
}
