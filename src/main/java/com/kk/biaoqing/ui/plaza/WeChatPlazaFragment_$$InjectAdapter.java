package com.kk.biaoqing.ui.plaza;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for WeChatPlazaFragment_, which has no fields of its own: it hands injection to
 * WeChatPlazaFragment's binding, so the @Named key is the one the modules use.
 */
public final class WeChatPlazaFragment_$$InjectAdapter extends Binding<WeChatPlazaFragment_> implements MembersInjector<WeChatPlazaFragment_> {
    private Binding<WeChatPlazaFragment> supertype;

    public WeChatPlazaFragment_$$InjectAdapter() {
        super(null, "members/com.kk.biaoqing.ui.plaza.WeChatPlazaFragment_", false, WeChatPlazaFragment_.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<WeChatPlazaFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.plaza.WeChatPlazaFragment", WeChatPlazaFragment_.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(WeChatPlazaFragment_ object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
}
