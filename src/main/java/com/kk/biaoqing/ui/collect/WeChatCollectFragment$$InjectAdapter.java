/*
 * Dagger binding for WeChatCollectFragment that can both construct and inject it. get creates an
 * instance with the no-arg constructor and runs injectMembers, which sets collectStorage from the
 * EmotionsStorage named "collect" and umengHelper, then injects MyExProgressFragment's members.
 * attach must resolve the three bindings before either get or injectMembers is called.
 */
package com.kk.biaoqing.ui.collect;

import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatCollectFragment$$InjectAdapter extends Binding<WeChatCollectFragment> implements Provider<WeChatCollectFragment>, MembersInjector<WeChatCollectFragment> {
    private Binding<EmotionsStorage> emotionsStorageBinding;
    private Binding<UmengHelper> umengHelperBinding;
    private Binding<MyExProgressFragment> myExProgressBinding;

    public WeChatCollectFragment$$InjectAdapter() {
        // The first key lets the graph provide whole instances, and the "members/" key serves
        // field injection on instances created elsewhere.
        super("com.kk.biaoqing.ui.collect.WeChatCollectFragment", "members/com.kk.biaoqing.ui.collect.WeChatCollectFragment", false, WeChatCollectFragment.class);
    }

    @Override
    public void injectMembers(WeChatCollectFragment fragment) {
        // These fields are set before the superclass members binding runs.
        fragment.collectStorage = emotionsStorageBinding.get();
        fragment.umengHelper = umengHelperBinding.get();
        myExProgressBinding.injectMembers(fragment);
    }

    @Override
    public void attach(Linker linker) {
        emotionsStorageBinding = (Binding<EmotionsStorage>) linker.requestBinding("@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", WeChatCollectFragment.class, WeChatCollectFragment$$InjectAdapter.class.getClassLoader());
        umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatCollectFragment.class, WeChatCollectFragment$$InjectAdapter.class.getClassLoader());
        myExProgressBinding = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", WeChatCollectFragment.class, WeChatCollectFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public WeChatCollectFragment get() {
        WeChatCollectFragment result = new WeChatCollectFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(emotionsStorageBinding);
        injectMembersBindings.add(umengHelperBinding);
        injectMembersBindings.add(myExProgressBinding);
    }

}
