/*
 * Dagger binding for SearchResultFragment. attach looks up a binding for each injected type by its
 * key. injectMembers copies their values into the fragment's fields and then injects the
 * BaseLazyLoadFragment members, and get builds a new fragment and injects it. attach must run
 * before injectMembers or get, because the binding fields stay null until then.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.view.LayoutInflater;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.BeansHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchResultFragment$$InjectAdapter extends Binding<SearchResultFragment> implements Provider<SearchResultFragment>, MembersInjector<SearchResultFragment> {
  private Binding<Context> contextBinding;
  private Binding<EmotionApi> emotionApiBinding;
  private Binding<ToastHelper> toastHelperBinding;
  private Binding<BeansHelper> beansHelperBinding;
  private Binding<LayoutInflater> layoutInflaterBinding;
  private Binding<BaseLazyLoadFragment> baseFragmentBinding;

  public SearchResultFragment$$InjectAdapter() {
    // The first key is the provided type and the second is the members-injection key; false marks
    // the binding as not a singleton.
    super("com.kk.biaoqing.ui.search.SearchResultFragment", "members/com.kk.biaoqing.ui.search.SearchResultFragment", false, SearchResultFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SearchResultFragment.class, getClass().getClassLoader());
    emotionApiBinding = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", SearchResultFragment.class, getClass().getClassLoader());
    toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", SearchResultFragment.class, getClass().getClassLoader());
    beansHelperBinding = (Binding<BeansHelper>) linker.requestBinding("com.kk.biaoqing.base.BeansHelper", SearchResultFragment.class, getClass().getClassLoader());
    layoutInflaterBinding = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", SearchResultFragment.class, getClass().getClassLoader());
    // Requests the supertype's members binding with mustHaveInjections false and library true, so
    // linking works even when the supertype has no injectable fields.
    baseFragmentBinding = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", SearchResultFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void injectMembers(SearchResultFragment object) {
    object.context = contextBinding.get();
    object.emotionApi = emotionApiBinding.get();
    object.toastHelper = toastHelperBinding.get();
    object.beansHelper = beansHelperBinding.get();
    object.mLayoutInflater = layoutInflaterBinding.get();
    // The supertype's members are injected after this class's own fields.
    baseFragmentBinding.injectMembers(object);
  }

  @Override
  public SearchResultFragment get() {
    SearchResultFragment result = new SearchResultFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members-injection set because this adapter only fills fields
    // and has no constructor dependencies.
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(emotionApiBinding);
    injectMembersBindings.add(toastHelperBinding);
    injectMembersBindings.add(beansHelperBinding);
    injectMembersBindings.add(layoutInflaterBinding);
    injectMembersBindings.add(baseFragmentBinding);
  }
}
