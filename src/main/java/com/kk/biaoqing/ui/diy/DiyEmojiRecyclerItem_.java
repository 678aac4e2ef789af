/*
 * Generated subclass that builds the cell's views and moves its annotated methods onto the right
 * threads. Construction registers the instance with its own view-change notifier. onFinishInflate
 * inflates the layout once and fires that notifier, whose onViewChanged looks up the thumbnail,
 * wires its click and then runs the injection. downloadTemplate and openEditor are overridden to
 * hand the base implementations to a background executor and to the UI thread.
 */
package com.kk.biaoqing.ui.diy;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.DiyTemplate;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates ap_diy_emoji_item into itself, binds the thumbnail and its click, and
 * moves the download and the editor start onto their threads.
 */
public final class DiyEmojiRecyclerItem_
        extends DiyEmojiRecyclerItem
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiyEmojiRecyclerItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * A cell built in code never gets the framework's inflation callback, so create calls
     * onFinishInflate itself; the returned cell is already inflated and bound.
     */
    public static DiyEmojiRecyclerItem create(Context context) {
        DiyEmojiRecyclerItem_ instance = new DiyEmojiRecyclerItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when onFinishInflate is called both
        // by create and by the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ap_diy_emoji_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in for that call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        thumbView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.thumbView));
        if (thumbView!= null) {
            thumbView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DiyEmojiRecyclerItem_.this.onTemplateClick();
                }

            });
        }
        // Injection runs last, once thumbView and its click listener are in place.
        initActivity();
    }

    @Override
    void downloadTemplate(final DiyTemplate template) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    DiyEmojiRecyclerItem_.super.downloadTemplate(template);
                } catch (Throwable e) {
                    // Errors from the download go to the default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void openEditor(final Uri uri) {
        // Posts the base openEditor to the UI thread with no delay, so the editor starts from the
        // main thread even though the call comes from the download task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DiyEmojiRecyclerItem_.super.openEditor(uri);
            }

        }, 0L);
    }
}
