package com.kk.biaoqing.ui.detail;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for WeChatDetailActivity_, which has no fields of its own: it hands injection to
 * WeChatDetailActivity's binding, so the @Named key is the one the modules use.
 */
public final class WeChatDetailActivity_$$InjectAdapter extends Binding<WeChatDetailActivity_> implements MembersInjector<WeChatDetailActivity_> {
    private Binding<WeChatDetailActivity> supertype;

    public WeChatDetailActivity_$$InjectAdapter() {
        super(null, "members/com.kk.biaoqing.ui.detail.WeChatDetailActivity_", false, WeChatDetailActivity_.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<WeChatDetailActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.detail.WeChatDetailActivity", WeChatDetailActivity_.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(WeChatDetailActivity_ object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
}
