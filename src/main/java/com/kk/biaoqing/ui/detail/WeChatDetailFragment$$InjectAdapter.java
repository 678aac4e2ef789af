/*
 * Dagger binding that creates a WeChatDetailFragment and fills its injected members. attach must
 * run first, looking up bindings by key for EmotionApi, LayoutInflater and the members of
 * MyExProgressFragment. injectMembers then sets the two fields and hands the object to the
 * supertype binding for its inherited members, and get builds a new fragment and injects it the
 * same way.
 */
package com.kk.biaoqing.ui.detail;

import android.view.LayoutInflater;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatDetailFragment$$InjectAdapter extends Binding<WeChatDetailFragment> implements Provider<WeChatDetailFragment>, MembersInjector<WeChatDetailFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<LayoutInflater> mLayoutInflater;
  private Binding<MyExProgressFragment> supertype;

  public WeChatDetailFragment$$InjectAdapter() {
    // The members/ key serves member-only injection; false marks the binding as not a singleton.
    super("com.kk.biaoqing.ui.detail.WeChatDetailFragment", "members/com.kk.biaoqing.ui.detail.WeChatDetailFragment", false, WeChatDetailFragment.class);
  }

  @Override public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", WeChatDetailFragment.class, WeChatDetailFragment$$InjectAdapter.class.getClassLoader());
    mLayoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", WeChatDetailFragment.class, WeChatDetailFragment$$InjectAdapter.class.getClassLoader());
    // Only the parent class's members are requested, through its members/ key.
    supertype = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", WeChatDetailFragment.class, WeChatDetailFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, since construction takes no
    // arguments.
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(mLayoutInflater);
    injectMembersBindings.add(supertype);
  }

  @Override public WeChatDetailFragment get() {
    WeChatDetailFragment result = new WeChatDetailFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WeChatDetailFragment object) {
    object.emotionApi = emotionApi.get();
    object.mLayoutInflater = mLayoutInflater.get();
    // Inherited fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }

}
