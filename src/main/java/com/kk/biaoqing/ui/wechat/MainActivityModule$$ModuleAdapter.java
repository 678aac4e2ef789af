/*
 * Registers the providers of a MainActivityModule with a Dagger 1 object graph: seven provides
 * bindings, one per @Provides method, each keyed by the provided type's full name, two of them
 * with a Named qualifier prefix. Every adapter holds the module instance and forwards get to the
 * matching module method, so the graph hands out whatever that method returns. The INJECTS keys
 * list the thirteen classes the graph may members-inject, and newModule lets the graph create the
 * module itself through the no-arg constructor.
 */
package com.kk.biaoqing.ui.wechat;

import com.kk.biaoqing.ui.collect.WeChatCollectFragment;
import com.kk.biaoqing.ui.diy.WeChatDiyFragment;
import com.kk.biaoqing.ui.plaza.HotListFragment;
import com.kk.biaoqing.ui.plaza.WeChatListFragment;
import com.kk.biaoqing.ui.plaza.WeChatPlazaFragment;
import com.kk.biaoqing.ui.search.WeChatSearchFragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class MainActivityModule$$ModuleAdapter extends ModuleAdapter<MainActivityModule> {
  /**
   * One key per class in the module annotation's injects list, each prefixed with members/.
   */
  private static final String[] INJECTS = { "members/com.kk.biaoqing.ui.wechat.MainActivity_", "members/com.kk.biaoqing.ui.plaza.WeChatPlazaFragment_", "members/com.kk.biaoqing.ui.collect.WeChatCollectFragment_", "members/com.kk.biaoqing.ui.diy.WeChatDiyFragment_", "members/com.kk.biaoqing.ui.search.WeChatSearchFragment_", "members/com.kk.biaoqing.ui.plaza.WeChatListFragment_", "members/com.kk.biaoqing.ui.plaza.WeChatListFragmentC_", "members/com.kk.biaoqing.ui.diy.DiyEmojiListFragment_", "members/com.kk.biaoqing.ui.plaza.WeChatRecyclerItem_", "members/com.kk.biaoqing.ui.diy.DiyEmojiRecyclerItem_", "members/com.kk.biaoqing.ui.plaza.HotListFragment_", "members/com.kk.biaoqing.ui.plaza.TopHotFragment_", "members/com.kk.biaoqing.ui.collect.CollectFragment_", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MainActivityModule$$ModuleAdapter() {
    // Passes overrides false, complete false and library true; the last two match the module
    // annotation.
    super(MainActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, MainActivityModule module) {
    // These keys must exactly match the keys requested at injection points; an unqualified
    // MainActivity request resolves to this binding.
    map.contributeProvidesBinding("com.kk.biaoqing.ui.wechat.MainActivity", new ProvideMainActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.kk.biaoqing.ui.plaza.WeChatPlazaFragment", new ProvideWeChatPlazaFragmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.kk.biaoqing.ui.collect.WeChatCollectFragment", new ProvideWeChatCollectFragmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.kk.biaoqing.ui.diy.WeChatDiyFragment", new ProvideWeChatDiyFragmentProvidesAdapter(module));
    // The key is the WeChatSearchFragment type, even though the adapter and the module method are
    // named after SearchFragment.
    map.contributeProvidesBinding("com.kk.biaoqing.ui.search.WeChatSearchFragment", new ProvideSearchFragmentProvidesAdapter(module));
    // Qualified key: only a WeChatListFragment request annotated Named("new") resolves to this
    // binding, and an unqualified request does not match it.
    map.contributeProvidesBinding("@javax.inject.Named(value=new)/com.kk.biaoqing.ui.plaza.WeChatListFragment", new ProvideWeChatNewFragmentProvidesAdapter(module));
    // Likewise, Named("hot") is paired with HotListFragment here, not with WeChatListFragment.
    map.contributeProvidesBinding("@javax.inject.Named(value=hot)/com.kk.biaoqing.ui.plaza.HotListFragment", new ProvideWeChatHotFragmentProvidesAdapter(module));
  }

  @Override public MainActivityModule newModule() {
    // Uses the no-arg constructor, so the activity field stays null and provideMainActivity
    // returns null for a module created this way.
    return new MainActivityModule();
  }

  /**
   * A {@code Binding<MainActivity>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideMainActivity()}.
   */
  public static final class ProvideMainActivityProvidesAdapter extends ProvidesBinding<MainActivity> implements Provider<MainActivity> {
    /**
     * The module whose provider method get calls; getBindings passes the same module to all seven
     * adapters.
     */
    private final MainActivityModule module;

    public ProvideMainActivityProvidesAdapter(MainActivityModule module) {
      // Arguments are the key, singleton true from the Singleton annotation, the declaring module
      // and the method name.
      super("com.kk.biaoqing.ui.wechat.MainActivity", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideMainActivity");
      this.module = module;
      // Marks the binding as library, matching library = true, so it is not reported when nothing
      // uses it.
      setLibrary(true);
    }

    @Override public MainActivity get() {
      // Returns the module's activity field, which is null when the module was built by newModule.
      return module.provideMainActivity();
    }
  }

  /**
   * A {@code Binding<WeChatPlazaFragment>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideWeChatPlazaFragment()}.
   */
  public static final class ProvideWeChatPlazaFragmentProvidesAdapter extends ProvidesBinding<WeChatPlazaFragment> implements Provider<WeChatPlazaFragment> {
    private final MainActivityModule module;

    public ProvideWeChatPlazaFragmentProvidesAdapter(MainActivityModule module) {
      // The singleton flag is true, so the graph calls get once and reuses the fragment.
      super("com.kk.biaoqing.ui.plaza.WeChatPlazaFragment", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideWeChatPlazaFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public WeChatPlazaFragment get() {
      // Each call builds a new fragment; the single-instance guarantee comes from the graph, not
      // from this method.
      return module.provideWeChatPlazaFragment();
    }
  }

  /**
   * A {@code Binding<WeChatCollectFragment>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideWeChatCollectFragment()}.
   */
  public static final class ProvideWeChatCollectFragmentProvidesAdapter extends ProvidesBinding<WeChatCollectFragment> implements Provider<WeChatCollectFragment> {
    private final MainActivityModule module;

    public ProvideWeChatCollectFragmentProvidesAdapter(MainActivityModule module) {
      super("com.kk.biaoqing.ui.collect.WeChatCollectFragment", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideWeChatCollectFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public WeChatCollectFragment get() {
      // Forwards to provideWeChatCollectFragment; the adapter itself caches nothing.
      return module.provideWeChatCollectFragment();
    }
  }

  /**
   * A {@code Binding<WeChatDiyFragment>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideWeChatDiyFragment()}.
   */
  public static final class ProvideWeChatDiyFragmentProvidesAdapter extends ProvidesBinding<WeChatDiyFragment> implements Provider<WeChatDiyFragment> {
    private final MainActivityModule module;

    public ProvideWeChatDiyFragmentProvidesAdapter(MainActivityModule module) {
      super("com.kk.biaoqing.ui.diy.WeChatDiyFragment", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideWeChatDiyFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public WeChatDiyFragment get() {
      return module.provideWeChatDiyFragment();
    }
  }

  /**
   * A {@code Binding<WeChatSearchFragment>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideSearchFragment()}.
   */
  public static final class ProvideSearchFragmentProvidesAdapter extends ProvidesBinding<WeChatSearchFragment> implements Provider<WeChatSearchFragment> {
    private final MainActivityModule module;

    public ProvideSearchFragmentProvidesAdapter(MainActivityModule module) {
      // The method name provideSearchFragment differs from the provided type; the string passed to
      // super must name the same method that get calls.
      super("com.kk.biaoqing.ui.search.WeChatSearchFragment", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideSearchFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public WeChatSearchFragment get() {
      return module.provideSearchFragment();
    }
  }

  /**
   * A {@code Binding<WeChatListFragment>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideWeChatNewFragment()}.
   */
  public static final class ProvideWeChatNewFragmentProvidesAdapter extends ProvidesBinding<WeChatListFragment> implements Provider<WeChatListFragment> {
    private final MainActivityModule module;

    public ProvideWeChatNewFragmentProvidesAdapter(MainActivityModule module) {
      // The provide key carries the Named qualifier and must equal the key used for this adapter
      // in getBindings.
      super("@javax.inject.Named(value=new)/com.kk.biaoqing.ui.plaza.WeChatListFragment", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideWeChatNewFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public WeChatListFragment get() {
      // Returns a WeChatListFragment that the module builds with sort 5.
      return module.provideWeChatNewFragment();
    }
  }

  /**
   * A {@code Binding<HotListFragment>} implementation which satisfies a Dagger Provider for it
   * using {@link com.kk.biaoqing.ui.wechat.MainActivityModule#provideWeChatHotFragment()}.
   */
  public static final class ProvideWeChatHotFragmentProvidesAdapter extends ProvidesBinding<HotListFragment> implements Provider<HotListFragment> {
    private final MainActivityModule module;

    public ProvideWeChatHotFragmentProvidesAdapter(MainActivityModule module) {
      super("@javax.inject.Named(value=hot)/com.kk.biaoqing.ui.plaza.HotListFragment", true, "com.kk.biaoqing.ui.wechat.MainActivityModule", "provideWeChatHotFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public HotListFragment get() {
      // Returns the module's HotListFragment, built with withSort(4).
      return module.provideWeChatHotFragment();
    }
  }
}
