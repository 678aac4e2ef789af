/*
 * Gives the activity-scoped graph the one activity it was built with, for injecting the detail
 * activity, fragment and recycler item; complete=false lets it use parent-graph bindings.
 */
package com.kk.biaoqing.ui.detail;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        injects = {
                WeChatDetailActivity_.class,
                WeChatDetailFragment_.class,
                WeChatDetailRecyclerItem_.class
        },
        library = true)
public class WeChatDetailActivityModule {
    private WeChatDetailActivity activity;

    public WeChatDetailActivityModule(WeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    WeChatDetailActivity provideActivity() {
        return activity;
    }
}
