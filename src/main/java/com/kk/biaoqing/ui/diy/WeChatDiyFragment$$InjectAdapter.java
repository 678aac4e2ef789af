package com.kk.biaoqing.ui.diy;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} that provides and injects
 * {@link com.kk.biaoqing.ui.diy.WeChatDiyFragment}.
 */
public final class WeChatDiyFragment$$InjectAdapter extends Binding<WeChatDiyFragment> implements Provider<WeChatDiyFragment>, MembersInjector<WeChatDiyFragment> {
  private Binding<EmotionApi> emotionApi;
  private Binding<ConfigHelper> configHelper;
  private Binding<UmengHelper> umengHelper;
  private Binding<ToastHelper> toastHelper;
  private Binding<MyExProgressFragment> supertype;

  public WeChatDiyFragment$$InjectAdapter() {
    // Provider key, members key, and false for not a singleton: each get() builds a new fragment.
    super("com.kk.biaoqing.ui.diy.WeChatDiyFragment", "members/com.kk.biaoqing.ui.diy.WeChatDiyFragment", false, WeChatDiyFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", WeChatDiyFragment.class, WeChatDiyFragment$$InjectAdapter.class.getClassLoader());
    configHelper = (Binding<ConfigHelper>) linker.requestBinding("com.kk.biaoqing.base.ConfigHelper", WeChatDiyFragment.class, WeChatDiyFragment$$InjectAdapter.class.getClassLoader());
    umengHelper = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatDiyFragment.class, WeChatDiyFragment$$InjectAdapter.class.getClassLoader());
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", WeChatDiyFragment.class, WeChatDiyFragment$$InjectAdapter.class.getClassLoader());
    // The superclass members binding is requested with the last two flags false and true. Linking
    // then still succeeds for a superclass that has no @Inject fields.
    supertype = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment", WeChatDiyFragment.class, WeChatDiyFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns a new, injected {@code com.kk.biaoqing.ui.diy.WeChatDiyFragment}.
   */
  @Override
  public WeChatDiyFragment get() {
    WeChatDiyFragment result = new WeChatDiyFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance,
   * first the class's own fields and then the superclass fields.
   *
   * @param object An object to inject fields into.
   */
  @Override
  public void injectMembers(WeChatDiyFragment object) {
    // Sets the class's own fields first, then the superclass fields. All are set before onCreate
    // returns.
    object.emotionApi = emotionApi.get();
    object.configHelper = configHelper.get();
    object.umengHelper = umengHelper.get();
    object.toastHelper = toastHelper.get();
    supertype.injectMembers(object);
  }

  /**
   * Append this binding's direct dependencies to {@code injectMembersBindings}.
   *
   * @param getBindings The bindings in this set.
   * @param injectMembersBindings The members injection bindings in this set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed, because the fragment is built with its
    // no-argument constructor.
    injectMembersBindings.add(emotionApi);
    injectMembersBindings.add(configHelper);
    injectMembersBindings.add(umengHelper);
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(supertype);
  }

}
