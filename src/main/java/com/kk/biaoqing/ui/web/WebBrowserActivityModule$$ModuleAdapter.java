/*
 * Registers one provides binding so that a Dagger 1 object graph built with a
 * WebBrowserActivityModule instance can hand out the WebBrowserActivity that module holds.
 * getBindings adds the adapter under the plain class-name key, and the adapter's get calls back
 * into the module whenever the graph asks for the value.
 */
package com.kk.biaoqing.ui.web;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class WebBrowserActivityModule$$ModuleAdapter extends ModuleAdapter<WebBrowserActivityModule> {
  private static final String[] INJECTS = { "members/com.kk.biaoqing.ui.web.WebBrowserActivity_", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public WebBrowserActivityModule$$ModuleAdapter() {
    // Passes overrides false, complete false and library true. There is no newModule override,
    // because the module's only constructor needs an activity, so callers must supply the
    // instance.
    super(WebBrowserActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, WebBrowserActivityModule module) {
    map.contributeProvidesBinding("com.kk.biaoqing.ui.web.WebBrowserActivity", new ProvideWebBrowserActivityProvidesAdapter(module));
  }

  /**
   * A {@code Binding<WebBrowserActivity>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.web.WebBrowserActivityModule#provideWebBrowserActivity()}.
   */
  public static final class ProvideWebBrowserActivityProvidesAdapter extends ProvidesBinding<WebBrowserActivity> implements Provider<WebBrowserActivity> {
    private final WebBrowserActivityModule module;

    public ProvideWebBrowserActivityProvidesAdapter(WebBrowserActivityModule module) {
      super("com.kk.biaoqing.ui.web.WebBrowserActivity", true, "com.kk.biaoqing.ui.web.WebBrowserActivityModule", "provideWebBrowserActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public WebBrowserActivity get() {
      return module.provideWebBrowserActivity();
    }
  }
}
