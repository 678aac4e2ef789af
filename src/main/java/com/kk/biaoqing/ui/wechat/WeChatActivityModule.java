/*
 * Supplies the WeChat activities and fragments to Dagger. Each constructor stores only one
 * activity and leaves the other field null, so a module built for MainActivity returns null for
 * WeChatDetailActivity, and the other way round. Fragments are built on request through their
 * builders.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(injects = {MainActivity_.class, WeChatCollectFragment_.class, WeChatListFragment_.class,
        WeChatDetailActivity_.class, WeChatDetailFragment_.class}, complete = false, library = true)
public class WeChatActivityModule {
    private MainActivity mainActivity;
    private WeChatDetailActivity detailActivity;

    public WeChatActivityModule(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public WeChatActivityModule(WeChatDetailActivity weChatDetailActivity) {
        this.detailActivity = weChatDetailActivity;
    }

    // With Singleton, the graph keeps the first instance it returns and hands it to later
    // requests.
    @Provides
    @Singleton
    WeChatDetailActivity provideWeChatDetailActivity() {
        return detailActivity;
    }

    @Provides
    @Singleton
    MainActivity provideMainActivity() {
        return mainActivity;
    }

    @Provides
    @Singleton
    WeChatCollectFragment provideWeChatCollectFragment() {
        return WeChatCollectFragment_.builder().build();
    }

    @Provides
    @Singleton
    @Named("new")
    WeChatListFragment provideWeChatNewFragment() {
        // Both list fragments share one type, so the Named qualifiers "new" and "hot" keep their
        // bindings apart. They differ only in sort value: 2 here and 4 below.
        return WeChatListFragment_.builder().setSort(2).build();
    }

    @Provides
    @Singleton
    @Named("hot")
    WeChatListFragment provideWeChatHotFragment() {
        return WeChatListFragment_.builder().setSort(4).build();
    }
}
