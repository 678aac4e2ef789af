/*
 * Module that serves the one SetActivity it was constructed with as a singleton. It overrides any
 * existing binding and is incomplete, so it depends on its parent graph.
 */
package com.kk.biaoqing.ui.set;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
    library = true,
    complete = false,
    overrides = true,
    injects = {
        SetActivity_.class
    }
)
public class SetActivityModule {

    private SetActivity activity;

    public SetActivityModule(SetActivity activity) {
        this.activity = activity;
    }

    @Provides @Singleton
    SetActivity provideSetActivity() {
        return activity;
    }
}
