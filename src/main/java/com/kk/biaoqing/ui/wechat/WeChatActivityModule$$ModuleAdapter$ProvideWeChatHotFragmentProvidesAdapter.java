/*
 * Supplies the WeChatListFragment qualified with @Named("hot"). The qualifier is folded into the
 * key string, which keeps this binding apart from the "new" binding of the same type. get()
 * returns a list fragment built with sort 4.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WeChatActivityModule$$ModuleAdapter$ProvideWeChatHotFragmentProvidesAdapter extends ProvidesBinding<WeChatListFragment> implements Provider<WeChatListFragment> {
  private final WeChatActivityModule module;

  public WeChatActivityModule$$ModuleAdapter$ProvideWeChatHotFragmentProvidesAdapter(WeChatActivityModule module) {
    super("@javax.inject.Named(value=hot)/com.kk.biaoqing.ui.wechat.WeChatListFragment", true, "com.kk.biaoqing.ui.wechat.WeChatActivityModule", "provideWeChatHotFragment");
    this.module = module;
    setLibrary(true);
  }

  @Override public WeChatListFragment get() {
    return module.provideWeChatHotFragment();
  }
}
