/*
 * Wires the fragment's injected fields for Dagger 1. attach looks up a binding for each dependency
 * by its key, and getDependencies reports them to the graph. injectMembers copies the bound values
 * into the fragment and then hands it to the superclass's members binding. attach must run before
 * injectMembers or get, because the binding fields stay null until then. get builds a plain
 * WeChatDetailFragment with its no-argument constructor and injects it.
 */
package com.kk.biaoqing.ui.wechat;

import android.view.LayoutInflater;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<WeChatDetailFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <li>Injecting the annotated fields.
 * <li>Including bindings to the superclass' members.
 */
public final class WeChatDetailFragment$$InjectAdapter extends Binding<WeChatDetailFragment>
    implements Provider<WeChatDetailFragment>, MembersInjector<WeChatDetailFragment> {
  public WeChatDetailFragment$$InjectAdapter() {
    // The first key serves providing the type, and the second, with the members/ prefix, serves
    // field injection. The false flag marks the binding as not a singleton.
    super("com.kk.biaoqing.ui.wechat.WeChatDetailFragment", "members/com.kk.biaoqing.ui.wechat.WeChatDetailFragment", false, WeChatDetailFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    emotionApiBinding = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", WeChatDetailFragment.class, getClass().getClassLoader());
    umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatDetailFragment.class, getClass().getClassLoader());
    inflaterBinding = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", WeChatDetailFragment.class, getClass().getClassLoader());
    // The key carries the @Named("any") qualifier to match the annotation on the bus field, so a
    // Bus bound without that name does not satisfy it.
    busBinding = (Binding<Bus>) linker.requestBinding("@javax.inject.Named(value=any)/com.squareup.otto.Bus", WeChatDetailFragment.class, getClass().getClassLoader());
    configHelperBinding = (Binding<ConfigHelper>) linker.requestBinding("com.kk.biaoqing.base.ConfigHelper", WeChatDetailFragment.class, getClass().getClassLoader());
    // The two trailing flags let the superclass members binding be requested even if that class
    // declares no injected fields.
    parentBinding = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", WeChatDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> injectMembers) {
    // Every binding is reported as a members dependency, and none as an injectable.
    injectMembers.add(emotionApiBinding);
    injectMembers.add(umengHelperBinding);
    injectMembers.add(inflaterBinding);
    injectMembers.add(busBinding);
    injectMembers.add(configHelperBinding);
    injectMembers.add(parentBinding);
  }

  @Override
  public void injectMembers(WeChatDetailFragment object) {
    // Values are taken from the bindings at injection time, and the superclass's own fields are
    // injected last.
    object.emotionApi = emotionApiBinding.get();
    object.umengHelper = umengHelperBinding.get();
    object.inflater = inflaterBinding.get();
    object.bus = busBinding.get();
    object.configHelper = configHelperBinding.get();
    parentBinding.injectMembers(object);
  }

  @Override
  public WeChatDetailFragment get() {
    WeChatDetailFragment result = new WeChatDetailFragment();
    injectMembers(result);
    return result;
  }

  private Binding<EmotionApi> emotionApiBinding;
  private Binding<UmengHelper> umengHelperBinding;
  private Binding<LayoutInflater> inflaterBinding;
  private Binding<Bus> busBinding;
  private Binding<ConfigHelper> configHelperBinding;
  private Binding<MyExProgressFragment> parentBinding;
}
