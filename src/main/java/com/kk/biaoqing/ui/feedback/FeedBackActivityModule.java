/*
 * Lets the per-screen graph built in injectDependencies hand out the current FeedBackActivity, as
 * one instance per graph, to anything it injects.
 */
package com.kk.biaoqing.ui.feedback;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        overrides = true,
        injects = FeedBackActivity_.class,
        library = true)
public class FeedBackActivityModule {

    private FeedBackActivity activity;

    public FeedBackActivityModule(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    FeedBackActivity provideFeedBackActivity() {
        return activity;
    }

}
