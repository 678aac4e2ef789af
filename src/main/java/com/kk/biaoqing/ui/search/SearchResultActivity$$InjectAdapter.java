/*
 * Dagger 1 binding that creates SearchResultActivity instances and fills their four injected
 * helper fields. attach looks up a binding for each field and for BaseActivity's members, and
 * getDependencies hands them to the graph for linking. injectMembers sets each field from its
 * binding and then runs the superclass injection. attach must come first, since get and
 * injectMembers use the bindings it stores.
 */
package com.kk.biaoqing.ui.search;

import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.FormatHelper;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.utils.OkHttpUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchResultActivity$$InjectAdapter extends Binding<SearchResultActivity> implements Provider<SearchResultActivity>, MembersInjector<SearchResultActivity> {
    private Binding<OkHttpUtil> httpUtil;
    private Binding<DeviceHelper> deviceHelper;
    private Binding<FileHelper> fileHelper;
    private Binding<FormatHelper> formatHelper;
    private Binding<BaseActivity> supertype;

    public SearchResultActivity$$InjectAdapter() {
        // Passes the provision key, the members-injection key, false for a non-singleton binding,
        // and the class being bound.
        super("com.kk.biaoqing.ui.search.SearchResultActivity", "members/com.kk.biaoqing.ui.search.SearchResultActivity", false, SearchResultActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        this.httpUtil = (Binding) linker.requestBinding("com.kk.biaoqing.utils.OkHttpUtil", SearchResultActivity.class, getClass().getClassLoader());
        this.deviceHelper = (Binding) linker.requestBinding("com.kk.biaoqing.base.DeviceHelper", SearchResultActivity.class, getClass().getClassLoader());
        this.fileHelper = (Binding) linker.requestBinding("com.kk.biaoqing.base.FileHelper", SearchResultActivity.class, getClass().getClassLoader());
        this.formatHelper = (Binding) linker.requestBinding("com.kk.biaoqing.base.FormatHelper", SearchResultActivity.class, getClass().getClassLoader());
        // This key injects BaseActivity's fields into the same object rather than constructing a
        // BaseActivity.
        this.supertype = (Binding) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActivity", SearchResultActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All dependencies go into the members set; construction needs none, because it uses the
        // no-argument constructor.
        injectMembersBindings.add(this.httpUtil);
        injectMembersBindings.add(this.deviceHelper);
        injectMembersBindings.add(this.fileHelper);
        injectMembersBindings.add(this.formatHelper);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public SearchResultActivity get() {
        // Each call builds a fresh instance; the running activity is filled through injectMembers
        // when initGraph calls objectGraph.inject(this).
        SearchResultActivity result = new SearchResultActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchResultActivity object) {
        object.httpUtil = this.httpUtil.get();
        object.deviceHelper = this.deviceHelper.get();
        object.fileHelper = this.fileHelper.get();
        object.formatHelper = this.formatHelper.get();
        // Runs after this class's own fields are set.
        this.supertype.injectMembers(object);
    }
}
