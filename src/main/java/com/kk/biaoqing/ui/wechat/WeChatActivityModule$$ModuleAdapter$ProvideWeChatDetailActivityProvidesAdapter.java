/*
 * Binds the WeChatDetailActivity key to a WeChatActivityModule. get() returns the activity given
 * to the module's constructor, or null when the module was built around a MainActivity instead.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WeChatActivityModule$$ModuleAdapter$ProvideWeChatDetailActivityProvidesAdapter extends ProvidesBinding<WeChatDetailActivity> implements Provider<WeChatDetailActivity> {
  private final WeChatActivityModule module;

  public WeChatActivityModule$$ModuleAdapter$ProvideWeChatDetailActivityProvidesAdapter(WeChatActivityModule module) {
    // The true flag marks this binding as a singleton.
    super("com.kk.biaoqing.ui.wechat.WeChatDetailActivity", true, "com.kk.biaoqing.ui.wechat.WeChatActivityModule", "provideWeChatDetailActivity");
    this.module = module;
    setLibrary(true);
  }

  @Override public WeChatDetailActivity get() {
    return module.provideWeChatDetailActivity();
  }
}
