/*
 * Supplies TopHotFragment instances and fills their injected fields for the Dagger object graph.
 * The linker calls attach first to resolve the EmotionApi binding and the members binding of
 * MyExProgressFragment; get and injectMembers read those bindings, so they work only after attach.
 * get builds a fragment with the no-arg constructor, then injectMembers sets emotionApi and hands
 * the same object to the parent binding so the superclass fields are injected too.
 */
package com.kk.biaoqing.ui.plaza;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} inject adapter for {@link TopHotFragment}.
 */
public final class TopHotFragment$$InjectAdapter extends Binding<TopHotFragment> implements Provider<TopHotFragment>, MembersInjector<TopHotFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<MyExProgressFragment> parent;

  public TopHotFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() returns a new fragment.
    super("com.kk.biaoqing.ui.plaza.TopHotFragment", "members/com.kk.biaoqing.ui.plaza.TopHotFragment", false, TopHotFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", TopHotFragment.class, TopHotFragment$$InjectAdapter.class.getClassLoader());
    parent = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", TopHotFragment.class, TopHotFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(parent);
  }

  @Override
  public TopHotFragment get() {
    TopHotFragment result = new TopHotFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopHotFragment object) {
    object.emotionApi = emotionApi.get();
    parent.injectMembers(object);
  }

}
