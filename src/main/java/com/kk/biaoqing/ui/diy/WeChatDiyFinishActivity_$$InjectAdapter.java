package com.kk.biaoqing.ui.diy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for WeChatDiyFinishActivity_, which has no fields of its own: it hands injection
 * to WeChatDiyFinishActivity's binding, so the @Named key is the one the modules use.
 */
public final class WeChatDiyFinishActivity_$$InjectAdapter extends Binding<WeChatDiyFinishActivity_> implements MembersInjector<WeChatDiyFinishActivity_> {
    private Binding<WeChatDiyFinishActivity> supertype;

    public WeChatDiyFinishActivity_$$InjectAdapter() {
        super(null, "members/com.kk.biaoqing.ui.diy.WeChatDiyFinishActivity_", false, WeChatDiyFinishActivity_.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<WeChatDiyFinishActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.diy.WeChatDiyFinishActivity", WeChatDiyFinishActivity_.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(WeChatDiyFinishActivity_ object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
}
