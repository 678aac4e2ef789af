/*
 * Registers each provider method of AppModule with the Dagger object graph as a keyed binding.
 * getBindings adds one adapter per method under a string key, and each adapter's get calls the
 * matching AppModule method on the module instance it holds. The package manager, layout inflater
 * and alarm manager adapters need a Context argument. For those, the linker must call attach to
 * resolve the Context binding before get is used, and getDependencies reports that edge for graph
 * checks. The two Bus bindings differ only by their @Named prefix.
 */
package com.kk.biaoqing;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.TimeZone;

import javax.inject.Provider;

public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public AppModule$$ModuleAdapter() {
    // The trailing false and true must stay in step with complete = false and library = true on
    // AppModule. The arrays are empty because the annotation lists no injects, static injections
    // or includes.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Each key must match the key string computed for an injection point exactly. Changing one
   * leaves injection points of that type unresolved. The Named prefix is what lets two Bus
   * bindings exist side by side.
   */
  @Override public void getBindings(BindingsGroup map, AppModule module) {
    map.contributeProvidesBinding("android.content.Context",
        new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.Handler",
        new MainHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("android.telephony.TelephonyManager",
        new ProvideTelephonyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.pm.PackageManager",
        new ProvidePackageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater",
        new ProvideLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.TimeZone",
        new ProvideTimeZoneProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.WindowManager",
        new ProvideWindowManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient",
        new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson",
        new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.AlarmManager",
        new ProvideAlarmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=any)/com.squareup.otto.Bus",
        new ProvideAnyBusProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=main)/com.squareup.otto.Bus",
        new ProvideMainBusProvidesAdapter(module));
  }

  /**
   * Binds Context to the application context held by the module. The three Context-taking adapters
   * resolve this same key in attach.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AppModule module;

    public ProvideContextProvidesAdapter(AppModule module) {
      // The arguments are the key, the singleton flag matching @Singleton on the provider method,
      // and the module class and method name that identify the provider.
      super("android.content.Context", true, "com.kk.biaoqing.AppModule", "provideContext");
      this.module = module;
      // Marks the binding as a library binding, in step with library = true on AppModule, so it is
      // not reported when nothing injects it.
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Supplies the Handler that was passed to the module's constructor.
   */
  public static final class MainHandlerProvidesAdapter extends ProvidesBinding<Handler>
      implements Provider<Handler> {
    private final AppModule module;

    public MainHandlerProvidesAdapter(AppModule module) {
      super("android.os.Handler", true, "com.kk.biaoqing.AppModule", "mainHandler");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Each call goes straight to the provider method. Sharing one instance comes from the
     * singleton flag, not from this adapter.
     */
    @Override public Handler get() {
      return module.mainHandler();
    }
  }

  /**
   * Needs no Context binding, because the provider method reads the module's own stored context.
   */
  public static final class ProvideTelephonyManagerProvidesAdapter extends ProvidesBinding<TelephonyManager>
      implements Provider<TelephonyManager> {
    private final AppModule module;

    public ProvideTelephonyManagerProvidesAdapter(AppModule module) {
      super("android.telephony.TelephonyManager", true, "com.kk.biaoqing.AppModule", "provideTelephonyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public TelephonyManager get() {
      return module.provideTelephonyManager();
    }
  }

  /**
   * The first of three adapters with a Context dependency. The same attach, get and
   * getDependencies pattern recurs for the layout inflater and the alarm manager.
   */
  public static final class ProvidePackageManagerProvidesAdapter extends ProvidesBinding<PackageManager>
      implements Provider<PackageManager> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvidePackageManagerProvidesAdapter(AppModule module) {
      super("android.content.pm.PackageManager", true, "com.kk.biaoqing.AppModule", "providePackageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves by the Context key, and the unchecked cast holds as long as that key is bound to
      // a Context. AppModule.class names the requester, and the class loader is the one used to
      // load the requested type.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public PackageManager get() {
      // context stays null until attach runs, so calling get before linking throws
      // NullPointerException.
      return module.providePackageManager(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Only the Context binding is listed; this adapter has no members-injection dependencies.
      getBindings.add(context);
    }
  }

  /**
   * Same shape as the package manager adapter, passing the linked Context to
   * provideLayoutInflater.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater>
      implements Provider<LayoutInflater> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideLayoutInflaterProvidesAdapter(AppModule module) {
      super("android.view.LayoutInflater", true, "com.kk.biaoqing.AppModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public LayoutInflater get() {
      return module.provideLayoutInflater(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  /**
   * Supplies the TimeZone resolved by provideTimeZone and has no graph dependencies.
   */
  public static final class ProvideTimeZoneProvidesAdapter extends ProvidesBinding<TimeZone>
      implements Provider<TimeZone> {
    private final AppModule module;

    public ProvideTimeZoneProvidesAdapter(AppModule module) {
      super("java.util.TimeZone", true, "com.kk.biaoqing.AppModule", "provideTimeZone");
      this.module = module;
      setLibrary(true);
    }

    @Override public TimeZone get() {
      return module.provideTimeZone();
    }
  }

  /**
   * Supplies the window service, read from the module's stored context without a Context binding.
   */
  public static final class ProvideWindowManagerProvidesAdapter extends ProvidesBinding<WindowManager>
      implements Provider<WindowManager> {
    private final AppModule module;

    public ProvideWindowManagerProvidesAdapter(AppModule module) {
      super("android.view.WindowManager", true, "com.kk.biaoqing.AppModule", "provideWindowManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public WindowManager get() {
      return module.provideWindowManager();
    }
  }

  /**
   * Supplies the OkHttpClient that provideOkHttpClient configures.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final AppModule module;

    public ProvideOkHttpClientProvidesAdapter(AppModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "com.kk.biaoqing.AppModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonProvidesAdapter(AppModule module) {
      super("com.google.gson.Gson", true, "com.kk.biaoqing.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Third Context-dependent adapter. Like the others, get needs attach to have run first.
   */
  public static final class ProvideAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager>
      implements Provider<AlarmManager> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideAlarmManagerProvidesAdapter(AppModule module) {
      super("android.app.AlarmManager", true, "com.kk.biaoqing.AppModule", "provideAlarmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public AlarmManager get() {
      return module.provideAlarmManager(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  public static final class ProvideAnyBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final AppModule module;

    public ProvideAnyBusProvidesAdapter(AppModule module) {
      super("@javax.inject.Named(value=any)/com.squareup.otto.Bus", true, "com.kk.biaoqing.AppModule", "provideAnyBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideAnyBus();
    }
  }

  public static final class ProvideMainBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final AppModule module;

    public ProvideMainBusProvidesAdapter(AppModule module) {
      super("@javax.inject.Named(value=main)/com.squareup.otto.Bus", true, "com.kk.biaoqing.AppModule", "provideMainBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideMainBus();
    }
  }
}
