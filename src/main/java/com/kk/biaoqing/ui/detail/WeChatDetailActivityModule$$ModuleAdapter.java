/*
 * Tells the object graph what WeChatDetailActivityModule offers: the three types it can inject
 * members into, and one provider binding under the activity's key. getBindings is where the graph
 * gets that binding, which returns the module's stored activity.
 */
package com.kk.biaoqing.ui.detail;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WeChatDetailActivityModule$$ModuleAdapter extends ModuleAdapter<WeChatDetailActivityModule> {
    private static final String[] INJECTS = { "members/com.kk.biaoqing.ui.detail.WeChatDetailActivity_", "members/com.kk.biaoqing.ui.detail.WeChatDetailFragment_", "members/com.kk.biaoqing.ui.detail.WeChatDetailRecyclerItem_", };

    private static final Class<?>[] STATIC_INJECTIONS = { };

    private static final Class<?>[] INCLUDES = { };

    public WeChatDetailActivityModule$$ModuleAdapter() {
        // The flags set overrides to false, complete to false and library to true, matching the
        // module's annotation.
        super(WeChatDetailActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup bindings, WeChatDetailActivityModule module) {
        bindings.contributeProvidesBinding("com.kk.biaoqing.ui.detail.WeChatDetailActivity", new ProvideWeChatDetailActivityProvidesAdapter(module));
    }

    public static final class ProvideWeChatDetailActivityProvidesAdapter extends ProvidesBinding<WeChatDetailActivity> implements Provider<WeChatDetailActivity> {
        private final WeChatDetailActivityModule module;

        public ProvideWeChatDetailActivityProvidesAdapter(WeChatDetailActivityModule module) {
            // true makes the binding a singleton, matching @Singleton, so the graph keeps the
            // first instance it gets.
            super("com.kk.biaoqing.ui.detail.WeChatDetailActivity", true, "com.kk.biaoqing.ui.detail.WeChatDetailActivityModule", "provideWeChatDetailActivity");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public WeChatDetailActivity get() {
            // Delegates to the module, which returns the activity it was constructed with.
            return module.provideActivity();
        }
    }
}
