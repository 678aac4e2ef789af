package com.kk.biaoqing;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garlator.sharelogin.ShareBlock;

import dagger.ObjectGraph;

/**
 * Builds what the screens share: the root object graph, the database, Fresco and the WeChat app
 * id. The manifest names the generated subclass MyApplication_.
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
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public ObjectGraph getApplicationGraph() {
        return objectGraph;
    }
}
