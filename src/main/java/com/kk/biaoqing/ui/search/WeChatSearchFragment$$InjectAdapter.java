/*
 * Dagger binding that creates WeChatSearchFragment instances and fills their injected fields.
 * attach has to run first: it asks the linker for the ToastHelper binding and for the members
 * binding of MyExProgressFragment. injectMembers then sets toastHelper and lets the superclass
 * binding fill inherited fields. get creates a fragment with the no-argument constructor and
 * injects it, and getDependencies reports both bindings as members-injection dependencies.
 */
package com.kk.biaoqing.ui.search;

import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatSearchFragment$$InjectAdapter
    extends Binding<WeChatSearchFragment>
    implements Provider<WeChatSearchFragment>, MembersInjector<WeChatSearchFragment>
{

    private Binding<ToastHelper> toastHelper;
    private Binding<MyExProgressFragment> supertype;

    public WeChatSearchFragment$$InjectAdapter() {
        // The third argument false marks the binding as not a singleton, so each get() returns a
        // new fragment.
        super("com.kk.biaoqing.ui.search.WeChatSearchFragment", "members/com.kk.biaoqing.ui.search.WeChatSearchFragment", false, WeChatSearchFragment.class);
    }

    @Override
    public void injectMembers(WeChatSearchFragment object) {
        object.toastHelper = toastHelper.get();
        supertype.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        toastHelper = (Binding<ToastHelper> ) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", WeChatSearchFragment.class, WeChatSearchFragment$$InjectAdapter.class.getClassLoader());
        // The extra flags accept a superclass that has no injected fields and mark the request as
        // a library binding.
        supertype = (Binding<MyExProgressFragment> ) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", WeChatSearchFragment.class, WeChatSearchFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
        injectMembers.add(toastHelper);
        injectMembers.add(supertype);
    }

    @Override
    public WeChatSearchFragment get() {
        WeChatSearchFragment result = new WeChatSearchFragment();
        injectMembers(result);
        return result;
    }

}
