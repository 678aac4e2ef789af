/*
 * Shows hot emotions from one API request in a three-column grid, with a full-width ad row after
 * every 18 emotions. initViews sets up the adapter and either starts loading or shows the
 * no-network state. fetchData passes the result, or null on any exception, to bindData, which
 * picks the empty, no-network or content state. The @Background and @UiThread annotations run
 * fetchData off the UI thread and bindData on it.
 */
package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class TopHotFragment extends MyExProgressFragment {

    @ViewById(R.id.rvList)
    RecyclerView recyclerView;

    @Inject
    EmotionApi emotionApi;
    @App
    MyApplication app;
    WeChatListChildAdapter adapter;

    @AfterViews
    public void initViews() {
        // With no parent pack and no data, the child adapter shows no lock icons, and its dialog
        // uses the custom list without lock settings.
        adapter = new WeChatListChildAdapter(null, null);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Ad rows (item type 1) span all 3 columns; emotion rows take one cell.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (adapter.getData().get(position).getItemType() == 1) {
                return 3;
            }
            return 1;
        });
        adapter.useOriginalUrl = true;
        recyclerView.setAdapter(adapter);
        if (emotionApi.isNetworkAvailable()) {
            loadData();
        } else {
            setNoNetworkShown(true);
        }
    }

    private void loadData() {
        setProgressHidden(false);
        fetchData();
    }

    @Background
    void fetchData() {
        EmotionListData body = null;
        try {
            body = emotionApi.getHotTab2(0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindData(body);
    }

    @UiThread
    void bindData(EmotionListData body) {
        // A failed request arrives here as null; the network check then picks between the empty
        // view and the no-network view.
        if (body == null || body.Data == null || body.Data.Items.isEmpty()) {
            if (emotionApi.isNetworkAvailable()) {
                setEmptyShown(true);
            } else {
                setNoNetworkShown(true);
            }
            return;
        }
        List<Emotion> data = body.Data.Items;
        // The copy keeps the ad-free list that the emotion dialog pages through; the inserts below
        // change only data.
        adapter.setCustomData(new ArrayList<>(data));
        //添加广告item
        int adCount = data.size() / 18;
        if (adCount > 0) {
            for (int i = 0; i < adCount; i++) {
                Emotion ad = new Emotion();
                ad.setItemType(1);
                // Each ad goes after another 18 emotions, shifted by the i ads already inserted:
                // with 40 items adCount is 2, ads land at index 18 and 37, and the list ends with
                // 42 items.
                data.add((i + 1) * 18 + i, ad);
            }
        }

        adapter.setNewData(data);
        setContentShown(true);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_detail_activity, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adUtil exists only after the adapter has bound a row, hence both null checks.
        if (adapter != null && adapter.getAdUtil() != null)
            adapter.getAdUtil().destroyEmotionAds();
    }

}
