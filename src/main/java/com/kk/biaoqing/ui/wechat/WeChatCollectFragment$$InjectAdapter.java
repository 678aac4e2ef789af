/*
 * Dagger binding for WeChatCollectFragment. attach resolves four field bindings (MainActivity, the
 * "collect"-qualified EmotionsStorage, LayoutInflater, UmengHelper) plus the members-only binding
 * of BaseLazyLoadFragment. getDependencies reports all five for graph validation. injectMembers
 * assigns the fields and then runs parent injection on the same object. The fragment reaches this
 * binding through the host MainActivity's graph, and every binding field is null until attach has
 * run.
 */
package com.kk.biaoqing.ui.wechat;

import android.view.LayoutInflater;

import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} that injects the dependencies of WeChatCollectFragment.
 *
 */
public final class WeChatCollectFragment$$InjectAdapter extends Binding<WeChatCollectFragment> implements MembersInjector<WeChatCollectFragment>, Provider<WeChatCollectFragment> {
  private Binding<MainActivity> mainActivity;
  private Binding<EmotionsStorage> emotionsStorage;
  private Binding<LayoutInflater> layoutInflater;
  private Binding<UmengHelper> umengHelper;
  private Binding<BaseLazyLoadFragment> supertype;

  public WeChatCollectFragment$$InjectAdapter() {
    // Not a singleton; get constructs the plain class with its no-arg constructor.
    super("com.kk.biaoqing.ui.wechat.WeChatCollectFragment", "members/com.kk.biaoqing.ui.wechat.WeChatCollectFragment", false, WeChatCollectFragment.class);
  }

  /**
   * Requests the bindings this adapter depends on from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mainActivity = (Binding<MainActivity>) linker.requestBinding("com.kk.biaoqing.ui.wechat.MainActivity", WeChatCollectFragment.class, getClass().getClassLoader());
    // The key includes the qualifier, so only a binding provided as @Named("collect") matches; an
    // unqualified EmotionsStorage binding is a different key.
    emotionsStorage = (Binding<EmotionsStorage>) linker.requestBinding("@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", WeChatCollectFragment.class, getClass().getClassLoader());
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", WeChatCollectFragment.class, getClass().getClassLoader());
    umengHelper = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatCollectFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", WeChatCollectFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings because all of them are field injections;
    // getBindings stays empty since construction needs no arguments.
    injectMembersBindings.add(mainActivity);
    injectMembersBindings.add(emotionsStorage);
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(umengHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WeChatCollectFragment get() {
    WeChatCollectFragment result = new WeChatCollectFragment();
    // Fields are filled immediately, so the returned fragment already holds all four injected
    // values.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WeChatCollectFragment object) {
    // Each field takes whatever its binding's get returns at injection time; later changes in the
    // graph do not update these fields.
    object.mainActivity = mainActivity.get();
    object.emotionsStorage = emotionsStorage.get();
    object.layoutInflater = layoutInflater.get();
    object.umengHelper = umengHelper.get();
    // Own fields first, then BaseLazyLoadFragment's fields on the same instance.
    supertype.injectMembers(object);
  }

}
