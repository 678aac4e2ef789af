/*
 * Loads one emotion's details and its picture list for the hosting WeChatDetailActivity and shows
 * the pictures in a three-column grid. onCreate grabs the activity and injects EmotionApi and
 * LayoutInflater through a child object graph; setupViews then builds the adapter and calls
 * refresh, which starts loadDetail and loadPictures in the background. Each loader passes its
 * result, or null on failure, to a UI-thread handler that updates the lock state, the grid data or
 * the error view.
 */
package com.kk.biaoqing.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionDetailData;
import com.kk.biaoqing.storage.beans.PictureListData;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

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

    @FragmentArg
    int emotionId;
    @FragmentArg
    int extraFrom;
    @ViewById(R.id.rvList)
    RecyclerView recyclerView;
    @Inject
    LayoutInflater mLayoutInflater;
    @Inject
    EmotionApi emotionApi;
    @Pref
    CommonPrefs_ prefs;
    @App
    MyApplication app;

    private WeChatDetailRecyclerAdapter adapter;
    /**
     * Set in onCreate; loadDetail, handleDetail and onRetry all call into it.
     */
    public WeChatDetailActivity activity;
    public ObjectGraph graph;

    /**
     * The two loads are independent background tasks, and refresh always asks for page 0.
     */
    private void refresh() {
        setContentEmpty(false);
        loadDetail();
        loadPictures(0);
    }

    @UiThread
    void handleDetail(EmotionDetailData result) {
        try {
            // A null result or a nonzero Code leaves the lock state unchanged.
            if (result != null && result.Code == 0) {
                Emotion emotion = result.Data.Data;
                // Lock when the emotion carries a nonzero batch above the stored one. For
                // example, stored 2 with emotion 3 locks, while stored 3 does not. A zero batch
                // never locks.
                if (emotion.SharingLockBatch != 0 && prefs.getSharingLockBatch().get() < emotion.SharingLockBatch) {
                    activity.setLocked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void handlePictures(PictureListData result) {
        try {
            if (result != null && result.Code == 0) {
                List<Emotion> data = result.Data.Items;
                // The adapter keeps a copy taken before ads are inserted, so the emotion dialog
                // pages through pictures only.
                adapter.setEmotionList(new ArrayList<>(data));
                // one ad item after every 18 pictures
                int adCount = data.size() / 18;
                if (adCount > 0) {
                    for (int i = 0; i < adCount; i++) {
                        Emotion adData = new Emotion();
                        adData.setItemType(1);
                        // The index counts ads already inserted: with 40 pictures adCount is 2, so
                        // ads land at 18 and then 37, each right after 18 pictures; with 17
                        // pictures none are added.
                        data.add(i + (i + 1) * 18, adData);
                    }
                }
                adapter.setNewData(data);
                setContentShown(true);
            } else {
                // On failure the network check picks the content-error or the network-error view.
                if (emotionApi.isNetworkAvailable()) {
                    setContentError(true);
                } else {
                    setNetworkError(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void loadPictures(int page) {
        PictureListData data = null;
        try {
            // Item 0's thumb becomes the activity's shared image URL; if the call or this lookup
            // throws, the error is printed and handlePictures gets whatever data held.
            data = emotionApi.getPictureList2(page, emotionId);
            WeChatDetailActivity.shareImageUrl = data.Data.Items.get(0).Thumb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        handlePictures(data);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_detail_activity, null);
    }

    @Override
    public void onRetry() {
        // Reloads only when the network is up; otherwise it shows a toast through the activity and
        // keeps the network-error view.
        if (emotionApi.isNetworkAvailable()) {
            refresh();
        } else {
            activity.showToast(getActivity().getResources().getString(R.string.ap_base_net_error));
            setNetworkError(true);
        }
    }

    @AfterViews
    void setupViews() {
        adapter = new WeChatDetailRecyclerAdapter();

        recyclerView.setHasFixedSize(true);
        // Three columns: a picture takes one span and an ad item all three, through the lookup
        // below.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // ad items take the whole row
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> adapter.getData().get(position).getItemType()
                == 1 ? 3 : 1);
        recyclerView.setAdapter(adapter);

        if (emotionApi.isNetworkAvailable()) {
            refresh();
        } else {
            setNetworkError(true);
        }
    }

    void injectComponent() {
        // Extends the application graph with a module built on the activity, so activity must be
        // set first, as onCreate does just before.
        graph = app.getObjectGraph().plus(new WeChatDetailActivityModule(activity));
        graph.inject(this);
    }

    @Background
    void loadDetail() {
        EmotionDetailData result = null;
        try {
            result = emotionApi.getEmotionDetail2(emotionId);
            // These activity calls happen on this background thread; when the host is
            // WeChatDetailActivity_, bindEmotion and updateCollectIcon are re-posted to the main
            // thread.
            activity.setPendingLockBatch(result.Data.MaxSharingLockBatch);
            activity.bindEmotion(result.Data.Data);
            // The collect icon is only ever switched on here, never off.
            if (result.Data.Data.IsFavorite) {
                activity.updateCollectIcon(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the fetch failed, with null or whatever was returned.
        handleDetail(result);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a WeChatDetailActivity, or this cast throws.
        activity = (WeChatDetailActivity) getActivity();
        injectComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adUtil is created on the adapter's first bind, so it may still be null.
        if (adapter != null && adapter.getAdUtil() != null) {
            adapter.getAdUtil().destroyEmotionAds();
        }
    }
}
