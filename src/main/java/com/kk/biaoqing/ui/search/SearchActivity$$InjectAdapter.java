/*
 * Dagger binding that creates and fills a SearchActivity. attach resolves a ToastHelper binding
 * and the members-only binding of BaseActivity from the linker. getDependencies reports both so
 * the graph can check them. injectMembers sets toastHelper and then passes the same object to the
 * parent binding. attach must run before get or injectMembers, because both binding fields stay
 * null until then.
 */
package com.kk.biaoqing.ui.search;

import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} that injects the dependencies of SearchActivity.
 *
 */
public final class SearchActivity$$InjectAdapter extends Binding<SearchActivity> implements MembersInjector<SearchActivity>, Provider<SearchActivity> {
  private Binding<ToastHelper> toastHelper;
  /**
   * Members-only binding of the parent class, so fields declared in BaseActivity get filled as
   * well.
   */
  private Binding<BaseActivity> supertype;

  public SearchActivity$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call builds a fresh
    // activity.
    super("com.kk.biaoqing.ui.search.SearchActivity", "members/com.kk.biaoqing.ui.search.SearchActivity", false, SearchActivity.class);
  }

  /**
   * Requests the bindings this adapter depends on from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", SearchActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BaseActivity, not for a way to construct
    // it.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActivity", SearchActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchActivity get() {
    SearchActivity result = new SearchActivity();
    // Built with the no-arg constructor and then filled, so a caller of get receives a fully
    // injected object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchActivity object) {
    object.toastHelper = toastHelper.get();
    // Own fields are assigned first, then the parent binding fills BaseActivity's fields on the
    // same instance.
    supertype.injectMembers(object);
  }

}
