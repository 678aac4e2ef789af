/*
 * Dagger binding that creates WeChatPlazaFragment instances and fills their injected fields.
 * attach looks up one binding per dependency, two of them keyed by the @Named qualifiers "new" and
 * "hot". getDependencies reports all four as member-injection dependencies. injectMembers copies a
 * value from each field binding into the fragment and then hands the fragment to the
 * MyExProgressFragment binding for the parent's fields.
 */
package com.kk.biaoqing.ui.plaza;

import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatPlazaFragment$$InjectAdapter extends Binding<WeChatPlazaFragment> implements Provider<WeChatPlazaFragment>, MembersInjector<WeChatPlazaFragment> {
    private Binding<WeChatListFragment> newListFragment;
    private Binding<HotListFragment> hotListFragment;
    private Binding<UmengHelper> umengHelper;
    /**
     * Binding for the superclass's members, so fields declared in MyExProgressFragment are
     * injected too.
     */
    private Binding<MyExProgressFragment> supertype;

    public WeChatPlazaFragment$$InjectAdapter() {
        super("com.kk.biaoqing.ui.plaza.WeChatPlazaFragment", "members/com.kk.biaoqing.ui.plaza.WeChatPlazaFragment", false, WeChatPlazaFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key string carries the qualifier, so a provider must be registered under the name
        // "new" for this lookup to resolve; the next line works the same way with "hot".
        newListFragment = (Binding<WeChatListFragment>) linker.requestBinding("@javax.inject.Named(value=new)/com.kk.biaoqing.ui.plaza.WeChatListFragment", WeChatPlazaFragment.class, getClass().getClassLoader());
        hotListFragment = (Binding<HotListFragment>) linker.requestBinding("@javax.inject.Named(value=hot)/com.kk.biaoqing.ui.plaza.HotListFragment", WeChatPlazaFragment.class, getClass().getClassLoader());
        umengHelper = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatPlazaFragment.class, getClass().getClassLoader());
        supertype = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", WeChatPlazaFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings; every dependency is needed only for field injection, not
        // for the plain constructor.
        injectMembersBindings.add(newListFragment);
        injectMembersBindings.add(hotListFragment);
        injectMembersBindings.add(umengHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WeChatPlazaFragment get() {
        // Builds a fresh fragment and fills it through injectMembers, so get() and direct member
        // injection set the same fields.
        WeChatPlazaFragment result = new WeChatPlazaFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WeChatPlazaFragment object) {
        object.newListFragment = newListFragment.get();
        object.hotListFragment = hotListFragment.get();
        object.umengHelper = umengHelper.get();
        // Runs after this class's own fields are set, so the parent's fields are filled last.
        supertype.injectMembers(object);
    }

}
