/*
 * Builds and fills a WeChatListFragmentC for the dependency graph. attach looks up five bindings
 * by string key: the hosting MainActivity, EmotionApi, LayoutInflater, UmengHelper and the members
 * binding of BaseLazyLoadFragment. All five are reported as members-injection dependencies and
 * none as constructor ones, because get uses the no-argument constructor and then calls
 * injectMembers. injectMembers assigns the four fields from their bindings and only then passes
 * the object to the supertype binding. Every binding field is null until attach has run.
 */
package com.kk.biaoqing.ui.plaza;

import android.view.LayoutInflater;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.wechat.MainActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatListFragmentC$$InjectAdapter extends Binding<WeChatListFragmentC> implements Provider<WeChatListFragmentC>, MembersInjector<WeChatListFragmentC> {
  private Binding<MainActivity> activity;
  private Binding<EmotionApi> emotionApi;
  private Binding<LayoutInflater> mLayoutInflater;
  private Binding<UmengHelper> umengHelper;
  private Binding<BaseLazyLoadFragment> supertype;

  public WeChatListFragmentC$$InjectAdapter() {
    // false marks it as not a singleton, so each get creates a new fragment; the last argument is
    // the class the binding builds.
    super("com.kk.biaoqing.ui.plaza.WeChatListFragmentC", "members/com.kk.biaoqing.ui.plaza.WeChatListFragmentC", false, WeChatListFragmentC.class);
  }

  @Override
  public void attach(Linker linker) {
    activity = (Binding<MainActivity>) linker.requestBinding("com.kk.biaoqing.ui.wechat.MainActivity", WeChatListFragmentC.class, WeChatListFragmentC$$InjectAdapter.class.getClassLoader());
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", WeChatListFragmentC.class, WeChatListFragmentC$$InjectAdapter.class.getClassLoader());
    mLayoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", WeChatListFragmentC.class, WeChatListFragmentC$$InjectAdapter.class.getClassLoader());
    umengHelper = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatListFragmentC.class, WeChatListFragmentC$$InjectAdapter.class.getClassLoader());
    // Requested by its members key, so only the superclass's field injection is used, not a way to
    // construct it.
    supertype = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", WeChatListFragmentC.class, WeChatListFragmentC$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activity);
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(mLayoutInflater);
    injectMembersBindings.add(umengHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WeChatListFragmentC get() {
    WeChatListFragmentC result = new WeChatListFragmentC();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WeChatListFragmentC object) {
    object.activity = activity.get();
    object.emotionApi = emotionApi.get();
    object.mLayoutInflater = mLayoutInflater.get();
    object.umengHelper = umengHelper.get();
    supertype.injectMembers(object);
  }

}
