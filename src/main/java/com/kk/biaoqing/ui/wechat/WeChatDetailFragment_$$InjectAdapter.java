package com.kk.biaoqing.ui.wechat;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for WeChatDetailFragment_, which has no fields of its own: it hands injection to
 * WeChatDetailFragment's binding, so the @Named key is the one the modules use.
 */
public final class WeChatDetailFragment_$$InjectAdapter extends Binding<WeChatDetailFragment_> implements MembersInjector<WeChatDetailFragment_> {
    private Binding<WeChatDetailFragment> supertype;

    public WeChatDetailFragment_$$InjectAdapter() {
        super(null, "members/com.kk.biaoqing.ui.wechat.WeChatDetailFragment_", false, WeChatDetailFragment_.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<WeChatDetailFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.wechat.WeChatDetailFragment", WeChatDetailFragment_.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(WeChatDetailFragment_ object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
}
