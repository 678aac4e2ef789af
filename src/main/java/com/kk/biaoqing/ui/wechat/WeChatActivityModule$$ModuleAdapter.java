/*
 * Describes WeChatActivityModule to Dagger: the classes it may inject and how its five provider
 * methods become bindings. getBindings registers one adapter per method in a BindingsGroup. Each
 * adapter holds the same module instance, so every binding reads state from that one object.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class WeChatActivityModule$$ModuleAdapter extends ModuleAdapter<WeChatActivityModule> {
  /**
   * Entry-point keys, one for each class listed in the module's injects attribute.
   */
  private static final String[] INJECTS = { "members/com.kk.biaoqing.ui.wechat.MainActivity_", "members/com.kk.biaoqing.ui.wechat.WeChatCollectFragment_", "members/com.kk.biaoqing.ui.wechat.WeChatListFragment_", "members/com.kk.biaoqing.ui.wechat.WeChatDetailActivity_", "members/com.kk.biaoqing.ui.wechat.WeChatDetailFragment_", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  /**
   * With complete false, dependencies can come from other modules, and library true tolerates
   * bindings that no entry point uses.
   */
  public WeChatActivityModule$$ModuleAdapter() {
    // overrides = false, complete = false, library = true
    super(WeChatActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup bindingsGroup, WeChatActivityModule module) {
    // Each key here matches the key string that its adapter passes to its own superclass,
    // including the Named prefix.
    bindingsGroup.contributeProvidesBinding("com.kk.biaoqing.ui.wechat.WeChatDetailActivity", new WeChatActivityModule$$ModuleAdapter$ProvideWeChatDetailActivityProvidesAdapter(module));
    bindingsGroup.contributeProvidesBinding("com.kk.biaoqing.ui.wechat.MainActivity", new WeChatActivityModule$$ModuleAdapter$ProvideMainActivityProvidesAdapter(module));
    bindingsGroup.contributeProvidesBinding("com.kk.biaoqing.ui.wechat.WeChatCollectFragment", new WeChatActivityModule$$ModuleAdapter$ProvideWeChatCollectFragmentProvidesAdapter(module));
    bindingsGroup.contributeProvidesBinding("@javax.inject.Named(value=new)/com.kk.biaoqing.ui.wechat.WeChatListFragment", new WeChatActivityModule$$ModuleAdapter$ProvideWeChatNewFragmentProvidesAdapter(module));
    bindingsGroup.contributeProvidesBinding("@javax.inject.Named(value=hot)/com.kk.biaoqing.ui.wechat.WeChatListFragment", new WeChatActivityModule$$ModuleAdapter$ProvideWeChatHotFragmentProvidesAdapter(module));
  }
}
