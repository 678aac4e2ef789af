/*
 * Binds the MainActivity key to a WeChatActivityModule, so that get() returns whatever that
 * module's provideMainActivity method returns.
 */
package com.kk.biaoqing.ui.wechat;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WeChatActivityModule$$ModuleAdapter$ProvideMainActivityProvidesAdapter extends ProvidesBinding<MainActivity> implements Provider<MainActivity> {
  private final WeChatActivityModule module;

  public WeChatActivityModule$$ModuleAdapter$ProvideMainActivityProvidesAdapter(WeChatActivityModule module) {
    // The true flag makes the binding a singleton, and the last two strings record which module
    // method backs it.
    super("com.kk.biaoqing.ui.wechat.MainActivity", true, "com.kk.biaoqing.ui.wechat.WeChatActivityModule", "provideMainActivity");
    this.module = module;
    setLibrary(true);
  }

  @Override public MainActivity get() {
    return module.provideMainActivity();
  }
}
