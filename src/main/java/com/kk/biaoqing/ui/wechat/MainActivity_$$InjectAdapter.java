package com.kk.biaoqing.ui.wechat;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for MainActivity_, which has no fields of its own: it hands injection to
 * MainActivity's binding, so the @Named key is the one the modules use.
 */
public final class MainActivity_$$InjectAdapter extends Binding<MainActivity_> implements MembersInjector<MainActivity_> {
    private Binding<MainActivity> supertype;

    public MainActivity_$$InjectAdapter() {
        super(null, "members/com.kk.biaoqing.ui.wechat.MainActivity_", false, MainActivity_.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<MainActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.wechat.MainActivity", MainActivity_.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(MainActivity_ object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }
}
