package com.kk.biaoqing;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garlator.sharelogin.ShareBlock;
import com.kk.biaoqing.otto.ConnectChangeEvent;
import com.kk.biaoqing.otto.EventBusProvider;

import dagger.ObjectGraph;

/**
 * Builds what the screens share: the root object graph, the database, Fresco, the WeChat app id
 * and the network change events. The manifest names the generated subclass MyApplication_.
 */
public class MyApplication extends Application {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new AppModule(this, new Handler(Looper.getMainLooper())), new StorageModule(this));
        DaoHelper.init(this);
        Fresco.initialize(this);
        ShareBlock.getInstance().setAppId("YOUR_WECHAT_APP_ID");
        // Tells the lists when the network comes and goes (ConnectChangeEvent).
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                EventBusProvider.getBus().post(new ConnectChangeEvent(connectivity.getActiveNetworkInfo()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public ObjectGraph getApplicationGraph() {
        return objectGraph;
    }
}
