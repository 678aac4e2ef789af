/*
 * Builds and fills a WeChatListFragment for the dependency graph. attach looks up the EmotionApi
 * binding and the members binding of BaseLazyLoadFragment by their string keys, and
 * getDependencies reports both as members-injection needs. get creates the fragment with its
 * no-argument constructor and then runs injectMembers, which sets emotionApi before passing the
 * same object to the supertype binding. attach has to run first, because both binding fields are
 * null until it does.
 */
package com.kk.biaoqing.ui.plaza;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatListFragment$$InjectAdapter extends Binding<WeChatListFragment> implements Provider<WeChatListFragment>, MembersInjector<WeChatListFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<BaseLazyLoadFragment> supertype;

  /**
   * The provide key and members key name the same class, and false marks the binding as not a
   * singleton, so each get returns a new fragment.
   */
  public WeChatListFragment$$InjectAdapter() {
    super("com.kk.biaoqing.ui.plaza.WeChatListFragment", "members/com.kk.biaoqing.ui.plaza.WeChatListFragment", false, WeChatListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", WeChatListFragment.class, WeChatListFragment$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", WeChatListFragment.class, WeChatListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WeChatListFragment get() {
    WeChatListFragment result = new WeChatListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WeChatListFragment object) {
    object.emotionApi = emotionApi.get();
    supertype.injectMembers(object);
  }

}
