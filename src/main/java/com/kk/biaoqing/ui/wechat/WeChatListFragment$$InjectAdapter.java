/*
 * Builds WeChatListFragment instances for a Dagger 1 object graph and fills its four injected
 * fields. attach resolves one binding for each field, plus the members binding of
 * BaseLazyLoadFragment. getDependencies reports those bindings to the graph. injectMembers then
 * reads each binding into its field and hands the same object to the superclass injector. attach
 * has to run before get or injectMembers, because until then every binding field is still null.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Dagger binding that creates WeChatListFragment and injects its fields.
 */
public final class WeChatListFragment$$InjectAdapter extends Binding<com.kk.biaoqing.ui.wechat.WeChatListFragment> implements MembersInjector<com.kk.biaoqing.ui.wechat.WeChatListFragment>, javax.inject.Provider<com.kk.biaoqing.ui.wechat.WeChatListFragment> {
  private Binding<com.kk.biaoqing.ui.wechat.MainActivity> mainActivityBinding;
  private Binding<com.kk.biaoqing.api.emotion.EmotionApi> emotionApiBinding;
  private Binding<android.view.LayoutInflater> layoutInflaterBinding;
  private Binding<com.kk.biaoqing.base.UmengHelper> umengHelperBinding;

  /**
   * Members-only binding of the superclass, so the fields the superclass declares for injection
   * are filled on the same object after the subclass fields.
   */
  private Binding<com.kk.biaoqing.ui.base.BaseLazyLoadFragment> baseFragmentBinding;

  public WeChatListFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key; NOT_SINGLETON
    // makes each get call build a new fragment.
    super("com.kk.biaoqing.ui.wechat.WeChatListFragment", "members/com.kk.biaoqing.ui.wechat.WeChatListFragment", NOT_SINGLETON, com.kk.biaoqing.ui.wechat.WeChatListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mainActivityBinding = (Binding<com.kk.biaoqing.ui.wechat.MainActivity>) linker.requestBinding("com.kk.biaoqing.ui.wechat.MainActivity", com.kk.biaoqing.ui.wechat.WeChatListFragment.class, getClass().getClassLoader());
    emotionApiBinding = (Binding<com.kk.biaoqing.api.emotion.EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", com.kk.biaoqing.ui.wechat.WeChatListFragment.class, getClass().getClassLoader());
    layoutInflaterBinding = (Binding<android.view.LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", com.kk.biaoqing.ui.wechat.WeChatListFragment.class, getClass().getClassLoader());
    umengHelperBinding = (Binding<com.kk.biaoqing.base.UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", com.kk.biaoqing.ui.wechat.WeChatListFragment.class, getClass().getClassLoader());

    // Requested by its members key because only field injection of the superclass is needed, not
    // construction.
    baseFragmentBinding = (Binding<com.kk.biaoqing.ui.base.BaseLazyLoadFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseLazyLoadFragment", com.kk.biaoqing.ui.wechat.WeChatListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, since the no-argument
    // constructor needs no values.
    injectMembersBindings.add(mainActivityBinding);
    injectMembersBindings.add(emotionApiBinding);
    injectMembersBindings.add(layoutInflaterBinding);
    injectMembersBindings.add(umengHelperBinding);

    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override
  public com.kk.biaoqing.ui.wechat.WeChatListFragment get() {
    com.kk.biaoqing.ui.wechat.WeChatListFragment result = new com.kk.biaoqing.ui.wechat.WeChatListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.kk.biaoqing.ui.wechat.WeChatListFragment object) {
    object.mainActivity = mainActivityBinding.get();
    object.emotionApi = emotionApiBinding.get();
    object.layoutInflater = layoutInflaterBinding.get();
    object.umengHelper = umengHelperBinding.get();

    // Runs after the four subclass fields are set, so the superclass injector works on a fragment
    // whose own fields are already filled.
    baseFragmentBinding.injectMembers(object);
  }

}
