/*
 * Full-screen emotion viewer dialog. Its content is an EmotionDialogItem, which holds the paging
 * banner, the share buttons and the collect toggle. In the constructor, injection from the
 * application graph has to finish before the injected storage and HTTP helper are passed to the
 * item. Callers chain setters, then call showEmotion. That method scrolls to the chosen emotion
 * and registers a bus subscriber for as long as the dialog is shown, so QQ share results from the
 * activity reach the item's share helper. When the dialog is dismissed, the item's banner ads are
 * destroyed as well.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.otto.ActivityResultEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.utils.OkHttpUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class EmotionDialog extends BaseDialog {

    /**
     * The "collect" qualifier selects the storage that holds collected emotions. It is filled in
     * by the object-graph inject call in the constructor.
     */
    @Inject
    @Named("collect")
    EmotionsStorage collectStorage;

    @Inject
    OkHttpUtil httpUtil;

    /**
     * The dialog's whole content view; the setters below delegate to it.
     */
    EmotionDialogItem item;

    private boolean collected;
    private int position;

    public EmotionDialog(Context context) {
        super(context);
        ((MyApplication) getContext().getApplicationContext()).getObjectGraph().plus(new DialogModule(getContext())).inject(this);
        item = EmotionDialogItem_.create(context);
        setContentView(item);
        item.setDependencies(collectStorage, httpUtil, this);
        // The same listener is also put on comeView, where no case matches, so taps there do
        // nothing until one of the come setters replaces it.
        item.setOnActionClickListener(v -> {
            switch (v.getId()) {
                case R.id.emotion_dlg_collect:
                    item.toggleCollect();
                    break;
                case R.id.emotion_dlg_close:
                    dismiss();
                    break;
            }
        });
    }

    public static EmotionDialog create(Context context) {
        return new EmotionDialog(context);
    }

    /**
     * This replaces the listener set in the constructor. The caller's listener runs first, then
     * the dialog closes, and the come view is made visible.
     */
    public EmotionDialog setOnComeClickListener(View.OnClickListener listener) {
        item.comeView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        item.comeView.setVisibility(View.VISIBLE);
        return this;
    }

    public EmotionDialog setOnEmotionDialogListener(EmotionDialogItem.OnEmotionDialogListener listener) {
        this.item.setOnEmotionDialogListener(listener);
        return this;
    }

    public EmotionDialog setOnComeListener(EmotionDialogItem.OnComeListener listener) {
        this.item.setOnComeListener(listener);
        return this;
    }

    /**
     * Same as setOnComeListener. Whichever come or click setter is called last decides comeView's
     * click behavior.
     */
    public EmotionDialog setOnDetailClickListener(EmotionDialogItem.OnComeListener listener) {
        return setOnComeListener(listener);
    }

    /**
     * Also forwards to setOnComeListener.
     */
    public EmotionDialog setOnItemClickListener(EmotionDialogItem.OnComeListener listener) {
        return setOnComeListener(listener);
    }

    public EmotionDialog setPrefix(String prefix) {
        item.setPrefix(prefix);
        return this;
    }

    public EmotionDialog setData(List<Emotion> data, int position, boolean collect, boolean useOriginalUrl) {
        this.position = position;
        this.collected = collect;
        // The URL mode must be set before the adapter gets the data, because binding reads it to
        // choose between Url and Thumb.
        this.item.useOriginalUrl = useOriginalUrl;
        item.setData(data);
        return this;
    }

    public void showEmotion(Emotion emotion) {
        // The target is found with indexOf, which compares items with equals, so the emotion
        // should come from the list passed to setData.
        item.scrollTo(emotion);
        // Bus problems are swallowed on purpose, so the dialog is shown even if event forwarding
        // could not be set up.
        try {
            Bus bus = EventBusProvider.getBus();
            DialogEvent dialogEvent = new DialogEvent();
            bus.register(dialogEvent);
            // This takes the dialog's single dismiss listener slot, so setting another dismiss
            // listener later would stop the subscriber being unregistered.
            setOnDismissListener(dialog -> {
                EventBusProvider.getBus().unregister(dialogEvent);
            });
        } catch (Exception e) {

        }

        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d(EmotionDialog.class.getName(), "dismiss");
        // adUtil is only set once the item's views have been set up, so it is checked before the
        // banner ads are torn down.
        if (null != item.adUtil) {
            item.adUtil.destroyBannerAds();
        }
    }

    /**
     * Per-show bus subscriber that passes activity results back to the item's share helper.
     */
    public class DialogEvent {

        @Subscribe
        public void onActivityResult(ActivityResultEvent activityResultEvent) {
            // The share helper is only created on the first share, so results that arrive before
            // any share are ignored.
            if (item != null && item.shareHelper != null) {
                item.shareHelper.onQqActivityResult(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);
            }
        }


    }

}
