/*
 * Extends WeChatDetailFragment to fill its prefs, app and argument fields, find the grid view, and
 * move its work onto the right threads. onCreate installs its notifier while field setup and the
 * parent run; onViewCreated then fires it, which looks up rvList in the stored content view and
 * calls setupViews. loadDetail and loadPictures run on a background executor, and their handlers
 * are re-posted to the main thread. FragmentBuilder_ puts id and extraFrom into the argument
 * bundle that readArguments reads.
 */
package com.kk.biaoqing.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.EmotionDetailData;
import com.kk.biaoqing.storage.beans.PictureListData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDetailFragment_ extends WeChatDetailFragment implements HasViews, OnViewChangedListener {
    /**
     * The argument keys, written by FragmentBuilder_ and read back in readArguments.
     */
    public static final String ARG_EXTRA_FROM = "extraFrom";
    public static final String ARG_ID = "id";
    /**
     * Held from onCreateView until onDestroyView; view lookups return null outside that window.
     */
    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void initFields(Bundle savedInstanceState) {
        this.prefs = new CommonPrefs_(getActivity());
        // Registered while this.notifier is current, so onViewCreated notifies this fragment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        // app must be set before super.onCreate, whose injectComponent builds the object graph
        // from it.
        this.app = MyApplication_.getInstance();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ARG_ID)) {
                // A key missing from the arguments leaves emotionId or extraFrom at its prior
                // value, 0 by default.
                this.emotionId = args_.getInt(ARG_ID);
            }
            if (args_.containsKey(ARG_EXTRA_FROM)) {
                this.extraFrom = args_.getInt(ARG_EXTRA_FROM);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        if (this.contentView == null) {
            return null;
        }
        return this.contentView.findViewById(resId);
    }

    @Override
    void handleDetail(final EmotionDetailData result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailFragment_.super.handleDetail(result);
            }
        }, 0L);
    }

    @Override
    void handlePictures(final PictureListData result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailFragment_.super.handlePictures(result);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view must be bound before setupViews, which configures recyclerView.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rvList);
        setupViews();
    }

    @Override
    void loadPictures(final int page) {
        // Runs the parent's loader off the main thread; any Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WeChatDetailFragment_.super.loadPictures(page);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    void loadDetail() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WeChatDetailFragment_.super.loadDetail();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bracketing super.onCreate keeps registrations from initFields and the parent on this
        // fragment's notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view so internalFindViewById can search it.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both stops the lookup root and the grid reference from outliving the view.
        this.contentView = null;
        this.recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once the view exists, so the rvList lookup can succeed.
        this.notifier.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WeChatDetailFragment> {
        @Override
        public WeChatDetailFragment build() {
            // Builds this subclass so that the threading and view binding above apply.
            WeChatDetailFragment_ fragment_ = new WeChatDetailFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ setExtraFrom(int extraFrom) {
            this.args.putInt(ARG_EXTRA_FROM, extraFrom);
            return this;
        }

        public FragmentBuilder_ setId(int id) {
            this.args.putInt(ARG_ID, id);
            return this;
        }
    }
}
