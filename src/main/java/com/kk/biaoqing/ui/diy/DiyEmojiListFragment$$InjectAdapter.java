/*
 * Dagger binding that builds and injects DiyEmojiListFragment. attach resolves the EmotionApi,
 * ToastHelper and BaseLazyLoadFragment member bindings by their key strings. It must run before
 * get or injectMembers, which read those fields. get makes a new fragment through the no-argument
 * constructor and injects it. injectMembers sets the two fields, then lets the base class binding
 * fill its own members.
 */
package com.kk.biaoqing.ui.diy;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DiyEmojiListFragment$$InjectAdapter extends Binding<DiyEmojiListFragment> implements Provider<DiyEmojiListFragment>, MembersInjector<DiyEmojiListFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<ToastHelper> toastHelper;
  private Binding<BaseLazyLoadFragment> supertype;

  public DiyEmojiListFragment$$InjectAdapter() {
    // Provide key first, then members key; false marks the binding as not a singleton, so each get
    // returns a new fragment.
    super("com.kk.biaoqing.ui.diy.DiyEmojiListFragment", "members/com.kk.biaoqing.ui.diy.DiyEmojiListFragment", false, DiyEmojiListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", DiyEmojiListFragment.class, DiyEmojiListFragment$$InjectAdapter.class.getClassLoader());
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", DiyEmojiListFragment.class, DiyEmojiListFragment$$InjectAdapter.class.getClassLoader());
    // The members key asks only for field injection into the base class, not for a way to
    // construct it.
    supertype = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", DiyEmojiListFragment.class, DiyEmojiListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public DiyEmojiListFragment get() {
    DiyEmojiListFragment result = new DiyEmojiListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DiyEmojiListFragment object) {
    object.emotionApi = emotionApi.get();
    object.toastHelper = toastHelper.get();
    // The base class fields are injected after this class's own two.
    supertype.injectMembers(object);
  }

}
