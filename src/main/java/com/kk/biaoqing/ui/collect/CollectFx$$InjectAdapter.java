/*
 * Dagger members injector for CollectFx: it fills collectStorage from the EmotionsStorage bound
 * under the name "collect", fills umengHelper, and then delegates to the BaseLazyLoadFragment
 * members binding. attach must resolve the three bindings through the Linker before injectMembers
 * runs, since they are null until then. getDependencies reports the same three to the graph.
 */
package com.kk.biaoqing.ui.collect;

import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CollectFx$$InjectAdapter extends Binding<CollectFx> implements MembersInjector<CollectFx> {
    private Binding<EmotionsStorage> emotionsStorageBinding;
    private Binding<UmengHelper> umengHelperBinding;
    private Binding<BaseLazyLoadFragment> baseLazyLoadBinding;

    public CollectFx$$InjectAdapter() {
        // The null provide key means this binding only injects members and never constructs
        // CollectFx, which is abstract.
        super(null, "members/com.kk.biaoqing.ui.collect.CollectFx", false, CollectFx.class);
    }

    @Override
    public void injectMembers(CollectFx fx) {
        fx.collectStorage = emotionsStorageBinding.get();
        fx.umengHelper = umengHelperBinding.get();
        // Superclass members are injected after this class's own fields.
        baseLazyLoadBinding.injectMembers(fx);
    }

    @Override
    public void attach(Linker linker) {
        emotionsStorageBinding = (Binding<EmotionsStorage>) linker.requestBinding(
                "@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", CollectFx.class, CollectFx$$InjectAdapter.class.getClassLoader());
        umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding(
                "com.kk.biaoqing.base.UmengHelper", CollectFx.class, CollectFx$$InjectAdapter.class.getClassLoader());
        baseLazyLoadBinding = (Binding<BaseLazyLoadFragment>) linker.requestBinding(
                "members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", CollectFx.class, CollectFx$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(emotionsStorageBinding);
        injectMembersBindings.add(umengHelperBinding);
        injectMembersBindings.add(baseLazyLoadBinding);
    }

}
