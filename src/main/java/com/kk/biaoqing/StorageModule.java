/*
 * Dagger module that hands out one shared BitmapStorage and one shared EmotionsStorage, the latter
 * only under the qualifier "collect", each kept as a singleton per object graph.
 */
package com.kk.biaoqing;

import android.content.Context;

import com.kk.biaoqing.storage.BitmapStorage;
import com.kk.biaoqing.storage.EmotionsStorage;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module(complete = false, library = true)

public class StorageModule {

    private Context context;

    public StorageModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    BitmapStorage provideBitmapStorage() {
        return new BitmapStorage();
    }

    @Provides
    @Named("collect")
    @Singleton
    EmotionsStorage provideEmotionsCollectStorage() {
        return new EmotionsStorage();
    }

}
