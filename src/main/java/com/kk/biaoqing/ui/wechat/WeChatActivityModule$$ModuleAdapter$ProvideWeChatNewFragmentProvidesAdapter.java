/*
 * Supplies the WeChatListFragment qualified with @Named("new"). The key string carries the
 * qualifier as a prefix so it stays distinct from the "hot" binding of the same type. get()
 * returns a list fragment built with sort 2.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WeChatActivityModule$$ModuleAdapter$ProvideWeChatNewFragmentProvidesAdapter extends ProvidesBinding<WeChatListFragment> implements Provider<WeChatListFragment> {
  private final WeChatActivityModule module;

  public WeChatActivityModule$$ModuleAdapter$ProvideWeChatNewFragmentProvidesAdapter(WeChatActivityModule module) {
    super("@javax.inject.Named(value=new)/com.kk.biaoqing.ui.wechat.WeChatListFragment", true, "com.kk.biaoqing.ui.wechat.WeChatActivityModule", "provideWeChatNewFragment");
    this.module = module;
    setLibrary(true);
  }

  @Override public WeChatListFragment get() {
    return module.provideWeChatNewFragment();
  }
}
