/*
 * Prepares WeChatDiyEditActivity around its own creation: it reads the picture URI from the start
 * intent, binds the layout's views and click handlers, and then calls initViews. onCreate makes
 * this activity's notifier current so the listener registration in init_ targets it. It then runs
 * init_ and the base onCreate, restores the previous notifier and sets the layout. The
 * setContentView call fires the notifier into onViewChanged. Callers start the activity through
 * IntentBuilder_, which stores the URI under the same key that injectExtras_ reads.
 */
package com.kk.biaoqing.ui.diy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.base.addword.ColorPickerView;
import com.kk.biaoqing.ui.base.widget.ClearableEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of WeChatDiyEditActivity: reads the image extra, binds the views and clicks
 * and runs initViews. Start this class, through intent(..).cropUri(..).
 */
public final class WeChatDiyEditActivity_
    extends WeChatDiyEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key: cropUri writes the Uri under it and injectExtras_ reads it back as a Parcelable.
     */
    public final static String IMAGE_URI_EXTRA = "imageUri";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener inside init_ adds to the current static notifier, so this
        // activity's notifier must be current during that call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after the base onCreate, so the static notifier is back to what it was
        // before this activity was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After super.onCreate, so the helpers are injected before initViews runs.
        setContentView(R.layout.ap_diy_edit_activity);
    }

    /**
     * Sets application before super.onCreate, because injectDependencies needs its object graph.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = MyApplication_.getInstance();
        // Extras are read before the base onCreate, so imageUri is already set when the base class
        // and the later initViews run.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView form notifies after the content is set, so the views get bound
        // whichever form is used; calling it again rebinds everything and runs initViews again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WeChatDiyEditActivity_.IntentBuilder_ intent(Context context) {
        return new WeChatDiyEditActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; click listeners below are attached
        // only to views that were found.
        editContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.editContainer));
        previewScroll = ((ScrollView) hasViews.internalFindViewById(R.id.previewScroll));
        backgroundImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.backgroundImage));
        editToolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.editToolbar));
        keyboardToolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.keyboardToolbar));
        textTypeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.textTypeLayout));
        colorPicker = ((ColorPickerView) hasViews.internalFindViewById(R.id.colorPicker));
        inputEditText = ((ClearableEditText) hasViews.internalFindViewById(R.id.inputEditText));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.confirmButton));
        // These three views are only clicked, so they are held in locals instead of fields.
        View view_ivHome = hasViews.internalFindViewById(R.id.ivHome);
        View view_ivAddLayer = hasViews.internalFindViewById(R.id.ivAddLayer);
        View view_tvNext = hasViews.internalFindViewById(R.id.tvNext);
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WeChatDiyEditActivity_.this.onConfirmClick();
                }

            });
        }
        if (view_ivHome!= null) {
            view_ivHome.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WeChatDiyEditActivity_.this.onHomeClick();
                }

            });
        }
        if (view_ivAddLayer!= null) {
            view_ivAddLayer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WeChatDiyEditActivity_.this.onAddLayerClick();
                }

            });
        }
        if (textTypeLayout!= null) {
            textTypeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WeChatDiyEditActivity_.this.onTextTypeClick();
                }

            });
        }
        if (view_tvNext!= null) {
            view_tvNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WeChatDiyEditActivity_.this.onNextClick();
                }

            });
        }
        // initViews runs last, once every field and listener is in place.
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no imageUri key, imageUri keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(IMAGE_URI_EXTRA)) {
                imageUri = extras_.getParcelable(IMAGE_URI_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again, so imageUri follows any intent set later and not only the one
        // the activity started with.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WeChatDiyEditActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, WeChatDiyEditActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can ask for a result; any other context just starts the
            // activity, and requestCode is dropped there.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                // The startActivity overload that takes options exists from API 16; older systems
                // start the activity without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The picture to write on; the editor deletes this file when it closes.
         */
        public WeChatDiyEditActivity_.IntentBuilder_ cropUri(Uri cropUri) {
            // extra stores the Uri as a Parcelable under IMAGE_URI_EXTRA and returns this builder
            // for chaining.
            return super.extra(IMAGE_URI_EXTRA, cropUri);
        }

    }

}
