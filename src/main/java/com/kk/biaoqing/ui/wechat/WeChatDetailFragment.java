/*
 * Shows the pictures of one emotion in a grid and lets the user send a tapped picture to QQ or
 * WeChat, or save it, unless the emotion is locked. onCreate takes the hosting
 * WeChatDetailActivity, injects dependencies from a graph extended with WeChatActivityModule, and
 * registers on the bus. Once views exist, setupViews attaches the adapter and setupContent starts
 * two background requests. fetchDetail updates the activity and passes its result to
 * handleEmotionDetail, which may set the lock flag. fetchPage passes its page to
 * handlePictureList, which appends it to the shared pictures list and shows the content, an error
 * or a no-network state.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionDetailData;
import com.kk.biaoqing.storage.beans.PictureListData;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.base.dialog.SendDialog;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class WeChatDetailFragment extends MyExProgressFragment {
    @App
    MyApplication app;
    @ViewById
    GridView gridView;
    @FragmentArg
    int sourceFrom;
    @FragmentArg
    int emotionId;
    @Inject
    UmengHelper umengHelper;
    @Inject
    LayoutInflater inflater;
    ImageView selectedImage;
    @Inject
    @Named("any")
    Bus bus;
    @Inject
    ConfigHelper configHelper;
    @Pref
    CommonPrefs_ prefs;
    /**
     * Set when the stored unlocked batch is below the emotion's lock batch, or through setLocked.
     * While it is set, grid taps and the send and save actions show the unlock dialog instead.
     */
    boolean locked = false;
    /**
     * Position of the last tapped picture, read by the dialog actions; it starts at 0.
     */
    int selectedPosition = 0;
    public ArrayList<Emotion> pictures = new ArrayList<Emotion>();
    WeChatDetailActivity activity;
    public SendDialog sendDialog;
    public ObjectGraph graph;
    @Inject
    EmotionApi emotionApi;
    private PictureAdapter adapter;

    public WeChatDetailFragment() {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_wechat_detail, null);
    }

    @AfterViews
    void setupViews() {
        // The adapter shares the pictures list, so later addAll calls followed by
        // notifyDataSetChanged show new items. Checked 0 flags position 0 only if a picture
        // already exists at this point.
        adapter = new PictureAdapter(this, pictures, 0);
        gridView.setAdapter(adapter);
        if (emotionApi.isNetworkAvailable()) {
            setupContent(true);
        } else {
            showNoNetwork(true);
        }
    }

    void injectDependencies() {
        // Needs activity to be set first, because the module is built from it. The extended graph
        // then fills the @Inject fields, including bus.
        graph = app.getObjectGraph().plus(new WeChatActivityModule(activity));
        graph.inject(this);
    }

    final void sendSelected(boolean sendToQQ, int position) {
        try {
            // A negative position and any exception while sharing, such as an index beyond the
            // list, both end in the same toast.
            if (position>=0) {
                if (locked) {
                    activity.showUnlockDialog();
                } else {
                    if (sendToQQ) {
                     activity.shareToQq(pictures.get(position).Url);
                    } else {
                        activity.shareEmojiToWeChat(pictures.get(position).Thumb,pictures.get(position).Url);
                    }
                }
            } else {
                showToast(activity.getResources().getString(R.string.duplicate_for_select_image));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(activity.getResources().getString(R.string.duplicate_for_select_image));
        }
    }

    public void showSendDialog() {
        sendDialog = new SendDialog(activity, false);
        sendDialog.show();
        sendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog by any path hides the check mark that the grid tap made
                // visible. The adapter's selection flags are left unchanged.
                if (selectedImage != null) {
                    selectedImage.setVisibility(View.GONE);
                }
            }
        });
        sendDialog.shareQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before sending, which also fires the dismiss listener and
                // hides the check mark.
                sendDialog.dismiss();
                sendSelected(true, selectedPosition);
                umengHelper.onEvent(activity, sourceFrom,
                        "bqgc_qq_send");
            }
        });

        sendDialog.shareWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
                sendSelected(false, selectedPosition);
                umengHelper.onEvent(activity, sourceFrom,
                        "bqgc_wechat_send");
            }
        });
        sendDialog.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
                if (locked) {
                    activity.showUnlockDialog();
                } else {
                    activity.downloadToGallery(pictures.get(selectedPosition).Url);
                }
            }
        });
    }

    private void setupContent(boolean showLoading) {
        // Both requests run on background threads and may finish in either order. Only the picture
        // list decides which state the fragment shows.
        setContentEmpty(false);
        fetchDetail(showLoading);
        // Only page 0 is requested here, and each result is appended to pictures.
        fetchPage(0);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (locked) {
                    activity.showUnlockDialog();
                } else {
                    // The check mark is shown directly on the tapped cell and kept in
                    // selectedImage so the dismiss listener can hide it again.
                    selectedImage = view.findViewById(R.id.checkimage);
                    selectedImage.setVisibility(View.VISIBLE);
                    selectedPosition = position;
                    showSendDialog();
                    umengHelper.onEvent(activity, sourceFrom,
                            "bqgc_emoji_click");
                }
            }
        });
    }

    @Background
    void fetchDetail(boolean showLoading) {
        EmotionDetailData data = null;
        try {
            data = emotionApi.getEmotionDetail(emotionId);
            // A failure at any step skips the remaining updates. data is still passed on, and it
            // is null if the request itself failed.
            activity.setPendingLockBatch(data.Data.MaxSharingLockBatch);
            activity.updateEmotion(data.Data.Data);
            if (data.Data.Data.IsFavorite) {
                activity.updateCollectIcon(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleEmotionDetail(data);
    }

    @Background
    void fetchPage(int page) {
        PictureListData data = null;
        try {
            data = emotionApi.getPictures(page, emotionId);
            // The first picture's thumbnail becomes the activity-wide share image URL. An empty item
            // list throws here after data is set, so that page is still passed on.
            WeChatDetailActivity.shareImageUrl = data.Data.Items.get(0).Thumb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        handlePictureList(data);
    }

    @UiThread
    void handleEmotionDetail(EmotionDetailData data) {
        try {
            if (data != null && data.Code == 0) {
                Emotion emotion = data.Data.Data;
                // Locked while the stored unlocked batch is below the emotion's lock batch
                if (emotion.SharingLockBatch!=0 && prefs.unlockedBatch().get()<emotion.SharingLockBatch) {
                    activity.setLocked(true);
                    locked = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void handlePictureList(PictureListData data) {
        try {
            // A null result or a nonzero Code counts as failure. The network check then chooses
            // between the error state and the no-network state.
            if (data != null && data.Code == 0) {
                pictures.addAll(data.Data.Items);
                adapter.notifyDataSetChanged();
                showContent(true);
            } else {
                if (emotionApi.isNetworkAvailable()) {
                    showError(true);
                } else {
                    showNoNetwork(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRetry() {
        // With the network up, retrying reruns both requests. Without it, the fragment shows a
        // toast and stays in the no-network state.
        if (emotionApi.isNetworkAvailable()) {
            setupContent(true);
        } else {
            showToast(getActivity().getResources()
                    .getString(R.string.bad_network_connected));
            showNoNetwork(true);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: activity must be set before injection builds the module from it, and
        // bus stays null until injection has run.
        activity = (WeChatDetailActivity) getActivity();
        injectDependencies();
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same bus instance that onCreate registered with.
        bus.unregister(this);
    }
}
