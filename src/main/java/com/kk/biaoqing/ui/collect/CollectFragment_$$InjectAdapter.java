package com.kk.biaoqing.ui.collect;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for CollectFragment_, which has no fields of its own: it hands injection to
 * CollectFx's binding, so the @Named key is the one the modules use.
 */
public final class CollectFragment_$$InjectAdapter extends Binding<CollectFragment_> implements MembersInjector<CollectFragment_> {
    private Binding<CollectFx> supertype;

    public CollectFragment_$$InjectAdapter() {
        super(null, "members/com.kk.biaoqing.ui.collect.CollectFragment_", false, CollectFragment_.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<CollectFx>) linker.requestBinding("members/com.kk.biaoqing.ui.collect.CollectFx", CollectFragment_.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(CollectFragment_ object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
}
