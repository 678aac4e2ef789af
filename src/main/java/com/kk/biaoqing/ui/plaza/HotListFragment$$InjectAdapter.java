/*
 * Dagger 1 binding for HotListFragment. attach looks up the EmotionApi binding and the members
 * binding of BaseLazyLoadFragment. injectMembers uses these to set the fragment's emotionApi field
 * and then the base class's members. attach must run before get or injectMembers, because both
 * read the bindings it fills.
 */
package com.kk.biaoqing.ui.plaza;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for HotListFragment. Injects its dependencies and provides new instances.
 */
public final class HotListFragment$$InjectAdapter extends Binding<HotListFragment> implements Provider<HotListFragment>, MembersInjector<HotListFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<BaseLazyLoadFragment> base;

  public HotListFragment$$InjectAdapter() {
    super("com.kk.biaoqing.ui.plaza.HotListFragment", "members/com.kk.biaoqing.ui.plaza.HotListFragment", false, HotListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", HotListFragment.class, getClass().getClassLoader());
    base = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", HotListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void injectMembers(HotListFragment member) {
    member.emotionApi = emotionApi.get();
    base.injectMembers(member);
  }

  @Override
  public HotListFragment get() {
    // Built with the plain constructor, so instances made here are HotListFragment itself and not
    // the HotListFragment_ subclass.
    HotListFragment result = new HotListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because they only fill fields, and the constructor takes no
    // arguments.
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(base);
  }

}
