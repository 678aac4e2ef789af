/*
 * Describes FeedBackActivityModule to the Dagger runtime through fixed tables: which members it
 * may inject, its module flags, and one binding that returns the activity held by the module.
 */
package com.kk.biaoqing.ui.feedback;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for FeedBackActivityModule.
 */
@SuppressWarnings("unused")
public final class FeedBackActivityModule$$ModuleAdapter extends ModuleAdapter<FeedBackActivityModule> {
    /**
     * Only FeedBackActivity_ members may be injected through this module, and that is the runtime
     * class that injectDependencies passes to inject.
     */
    private static final String[] INJECTS = { "members/com.kk.biaoqing.ui.feedback.FeedBackActivity_", };

    private static final Class<?>[] STATIC_INJECTIONS = {  };

    private static final Class<?>[] INCLUDES = {  };

    public FeedBackActivityModule$$ModuleAdapter() {
        // The flags mirror the @Module annotation: overrides is true, complete is false and
        // library is true.
        super(FeedBackActivityModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup map, FeedBackActivityModule module) {
        // Registers the provider under the FeedBackActivity key, so a request for that type in the
        // extended graph yields the module's activity.
        map.contributeProvidesBinding("com.kk.biaoqing.ui.feedback.FeedBackActivity", new ProvideFeedBackActivityProvidesAdapter(module));
    }

    /**
     * A {@code @Provides} method for {@link FeedBackActivityModule#provideFeedBackActivity()}.
     */
    public static final class ProvideFeedBackActivityProvidesAdapter extends ProvidesBinding<FeedBackActivity> implements Provider<FeedBackActivity> {
        private final FeedBackActivityModule module;

        public ProvideFeedBackActivityProvidesAdapter(FeedBackActivityModule module) {
            // The true argument marks the binding as a singleton, matching @Singleton on the
            // provides method.
            super("com.kk.biaoqing.ui.feedback.FeedBackActivity", true, "com.kk.biaoqing.ui.feedback.FeedBackActivityModule", "provideFeedBackActivity");
            this.module = module;
            // Marked as a library binding, so the graph does not report it when nothing uses it.
            setLibrary(true);
        }

        @Override
        public FeedBackActivity get() {
            return module.provideFeedBackActivity();
        }
    }
}
