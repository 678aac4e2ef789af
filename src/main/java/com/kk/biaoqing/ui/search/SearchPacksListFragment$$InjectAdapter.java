/*
 * Dagger 1 binding that creates SearchPacksListFragment instances and fills their injected fields.
 * attach looks up one binding per field and one for the superclass members, and getDependencies
 * reports them so the graph can link them. injectMembers copies a value from each binding into the
 * fragment, then hands the object to the superclass binding. attach must run before get or
 * injectMembers, since both read the bindings it stores.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.BeansHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchPacksListFragment$$InjectAdapter extends Binding<SearchPacksListFragment> implements Provider<SearchPacksListFragment>, MembersInjector<SearchPacksListFragment> {
    private Binding<EmotionApi> emotionApi;
    private Binding<Context> context;
    private Binding<ToastHelper> toastHelper;
    private Binding<BeansHelper> beansHelper;
    private Binding<MyExProgressFragment> supertype;

    public SearchPacksListFragment$$InjectAdapter() {
        // The first key is the provision key and the second the members-injection key; false marks
        // the binding as not a singleton, so each get builds a new fragment.
        super("com.kk.biaoqing.ui.search.SearchPacksListFragment", "members/com.kk.biaoqing.ui.search.SearchPacksListFragment", false, SearchPacksListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.emotionApi = (Binding) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", SearchPacksListFragment.class, getClass().getClassLoader());
        this.context = (Binding) linker.requestBinding("android.content.Context", SearchPacksListFragment.class, getClass().getClassLoader());
        this.toastHelper = (Binding) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", SearchPacksListFragment.class, getClass().getClassLoader());
        this.beansHelper = (Binding) linker.requestBinding("com.kk.biaoqing.base.BeansHelper", SearchPacksListFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the binding that injects MyExProgressFragment's own fields
        // into this object rather than one that constructs a MyExProgressFragment.
        this.supertype = (Binding) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", SearchPacksListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set; getBindings stays empty because the fragment
        // is built with its no-argument constructor.
        injectMembersBindings.add(this.emotionApi);
        injectMembersBindings.add(this.context);
        injectMembersBindings.add(this.toastHelper);
        injectMembersBindings.add(this.beansHelper);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public SearchPacksListFragment get() {
        SearchPacksListFragment result = new SearchPacksListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchPacksListFragment object) {
        object.emotionApi = this.emotionApi.get();
        object.context = this.context.get();
        object.toastHelper = this.toastHelper.get();
        object.beansHelper = this.beansHelper.get();
        // Superclass fields are injected last, after the four fields declared on this class.
        this.supertype.injectMembers(object);
    }
}
