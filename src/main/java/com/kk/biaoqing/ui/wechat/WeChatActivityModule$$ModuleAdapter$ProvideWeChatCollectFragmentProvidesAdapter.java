/*
 * Binds the WeChatCollectFragment key to a WeChatActivityModule. get() delegates to
 * provideWeChatCollectFragment, which builds a new fragment on every call, so reuse comes only
 * from the singleton flag passed to the superclass.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WeChatActivityModule$$ModuleAdapter$ProvideWeChatCollectFragmentProvidesAdapter extends ProvidesBinding<WeChatCollectFragment> implements Provider<WeChatCollectFragment> {
  private final WeChatActivityModule module;

  public WeChatActivityModule$$ModuleAdapter$ProvideWeChatCollectFragmentProvidesAdapter(WeChatActivityModule module) {
    super("com.kk.biaoqing.ui.wechat.WeChatCollectFragment", true, "com.kk.biaoqing.ui.wechat.WeChatActivityModule", "provideWeChatCollectFragment");
    this.module = module;
    // Library mode lets this binding go unused by every entry point without failing graph
    // validation.
    setLibrary(true);
  }

  @Override public WeChatCollectFragment get() {
    return module.provideWeChatCollectFragment();
  }
}
