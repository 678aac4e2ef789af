/*
 * Connects TopHotFragment to the Android lifecycle: it sets the app field, finds the RecyclerView
 * once the view exists and moves fetchData and bindData onto the right threads. In onCreate a
 * private notifier is installed while init_ registers this fragment, then the previous one is
 * restored; onViewCreated later fires that notifier, which calls onViewChanged to bind the view
 * and run initViews. fetchData runs the superclass body on a background executor, and the bindData
 * call made from there is posted to the UI thread.
 */
package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.EmotionListData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopHotFragment_
    extends TopHotFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing notifier_ makes the registration in init_ land on it; restoring afterwards
        // leaves the previous notifier current for any later registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // Clearing these drops references to the destroyed view hierarchy; the next onViewChanged
        // sets them again.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TopHotFragment>
    {


        @Override
        public TopHotFragment build() {
            TopHotFragment_ fragment_ = new TopHotFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    void fetchData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopHotFragment_.super.fetchData();
                } catch (Throwable e) {
                    // Any Throwable from the background body goes to the default uncaught handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored the root, and again after onDestroyView
        // clears it.
        return ((rootView_ == null)?null:((T) rootView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rvList));
        initViews();
    }

    @Override
    void bindData(final EmotionListData body) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TopHotFragment_.super.bindData(body);
            }

        }, 0);
    }

}
