/*
 * Dagger binding that creates WebBrowserActivity instances and fills their injected fields. attach
 * must run first: it resolves the NetWorkHelper binding and the member-injection binding of
 * BaseActionTitleActivity, and injectMembers and get both read those fields. get builds a new
 * activity and passes it to injectMembers. injectMembers sets networkHelper and then hands the
 * same object to the base class binding.
 */
package com.kk.biaoqing.ui.web;

import com.kk.biaoqing.base.NetWorkHelper;
import com.kk.biaoqing.ui.base.BaseActionTitleActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WebBrowserActivity$$InjectAdapter extends Binding<WebBrowserActivity>
    implements Provider<WebBrowserActivity>, MembersInjector<WebBrowserActivity> {
  private Binding<NetWorkHelper> networkHelperBinding;
  private Binding<BaseActionTitleActivity> baseBinding;

  public WebBrowserActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag, and the class that
    // requires the binding.
    super("com.kk.biaoqing.ui.web.WebBrowserActivity", "members/com.kk.biaoqing.ui.web.WebBrowserActivity", false,
        WebBrowserActivity.class);
  }

  @Override
  public void injectMembers(WebBrowserActivity target) {
    target.networkHelper = networkHelperBinding.get();
    baseBinding.injectMembers(target);
  }

  @Override
  public void attach(Linker linker) {
    networkHelperBinding = (Binding<NetWorkHelper>) linker.requestBinding("com.kk.biaoqing.base.NetWorkHelper", WebBrowserActivity.class, WebBrowserActivity$$InjectAdapter.class.getClassLoader());
    // Uses the members key, so only the base class fields are injected and no new instance is
    // built; the two trailing flags are passed to the linker with the request.
    baseBinding = (Binding<BaseActionTitleActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActionTitleActivity", WebBrowserActivity.class, WebBrowserActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public WebBrowserActivity get() {
    WebBrowserActivity result = new WebBrowserActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies, because this adapter uses them
    // only in injectMembers.
    injectMembersBindings.add(networkHelperBinding);
    injectMembersBindings.add(baseBinding);
  }
}
