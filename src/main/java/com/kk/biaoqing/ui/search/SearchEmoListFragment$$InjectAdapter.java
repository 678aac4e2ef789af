/*
 * Dagger binding that builds a SearchEmoListFragment and fills its injected fields. attach looks
 * up one binding for each injected field plus the members binding of MyExProgressFragment, and
 * getDependencies reports all of them to the graph. get constructs the fragment with its
 * no-argument constructor and then calls injectMembers. injectMembers writes the four fields and
 * then hands the same object to the superclass binding. The binding fields stay null until attach
 * has run, so attach must come before get or injectMembers.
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

public final class SearchEmoListFragment$$InjectAdapter extends Binding<SearchEmoListFragment> implements Provider<SearchEmoListFragment>, MembersInjector<SearchEmoListFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<Context> context;
  private Binding<ToastHelper> toastHelper;
  private Binding<BeansHelper> beansHelper;
  private Binding<MyExProgressFragment> supertype;

  public SearchEmoListFragment$$InjectAdapter() {
    // Passes the provide key (the class name), the members key (the same name prefixed with
    // "members/"), false so no single instance is cached, and the class that requires the binding.
    super("com.kk.biaoqing.ui.search.SearchEmoListFragment", "members/com.kk.biaoqing.ui.search.SearchEmoListFragment", false, SearchEmoListFragment.class);
  }

  /**
   * Links injected dependencies.
   */
  @Override
  public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", SearchEmoListFragment.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SearchEmoListFragment.class, getClass().getClassLoader());
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", SearchEmoListFragment.class, getClass().getClassLoader());
    beansHelper = (Binding<BeansHelper>) linker.requestBinding("com.kk.biaoqing.base.BeansHelper", SearchEmoListFragment.class, getClass().getClassLoader());
    // Requests the superclass members binding with mustHaveInjections false and library true, so a
    // superclass with no injectable fields is still accepted.
    supertype = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", SearchEmoListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into the get set, because
    // construction takes no injected arguments.
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(context);
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(beansHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchEmoListFragment get() {
    SearchEmoListFragment result = new SearchEmoListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields
   * in the given instance, as well as any supertype members.
   */
  @Override
  public void injectMembers(SearchEmoListFragment object) {
    object.emotionApi = emotionApi.get();
    object.context = context.get();
    object.toastHelper = toastHelper.get();
    object.beansHelper = beansHelper.get();
    // The superclass members are injected after this class's own four fields.
    supertype.injectMembers(object);
  }

}
