/*
 * Dagger 1 binding that lets an object graph fill the @Inject fields of MainActivity. attach
 * resolves one binding per injected field, plus one for BaseActivity's members, by key through the
 * Linker. injectMembers then copies each binding's value into the matching field and hands the
 * object to the BaseActivity binding. getDependencies reports the same bindings so the graph can
 * be checked, and get builds an instance with the no-arg constructor before injecting it. attach
 * must run before injectMembers, get or getDependencies, because the binding fields start out
 * null.
 */
package com.kk.biaoqing.ui.wechat;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.NetWorkHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.collect.WeChatCollectFragment;
import com.kk.biaoqing.ui.diy.WeChatDiyFragment;
import com.kk.biaoqing.ui.plaza.WeChatPlazaFragment;
import com.kk.biaoqing.ui.search.WeChatSearchFragment;
import com.kk.biaoqing.utils.OkHttpUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for {@link MainActivity}.
 * Supports injections of fields and methods, as well as injection of the dependencies
 * its constructor, if any.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
    private Binding<WeChatPlazaFragment> plazaBinding;
    private Binding<WeChatCollectFragment> collectBinding;
    private Binding<WeChatDiyFragment> diyBinding;
    private Binding<WeChatSearchFragment> searchBinding;
    private Binding<EmotionApi> emotionApiBinding;
    private Binding<NetWorkHelper> netWorkHelperBinding;
    private Binding<DeviceHelper> deviceHelperBinding;
    private Binding<UmengHelper> umengHelperBinding;
    private Binding<EmotionsStorage> emotionsStorageBinding;
    private Binding<OkHttpUtil> okHttpUtilBinding;
    private Binding<BaseActivity> baseActivityBinding;

    /**
     * Creates a binding for {@link MainActivity}.
     */
    public MainActivity$$InjectAdapter() {
        // The first key is used when MainActivity itself is requested, and the "members/" key when
        // only its fields are injected into an existing instance; false marks the binding as not a
        // singleton.
        super("com.kk.biaoqing.ui.wechat.MainActivity", "members/com.kk.biaoqing.ui.wechat.MainActivity", false, MainActivity.class);
    }

    /**
     * Links this binding to its dependencies.
     */
    @Override
    public void attach(Linker linker) {
        // Keys are plain type names and must match the provided bindings exactly, or linking
        // fails; MainActivity.class is passed as the class that needs the binding.
        plazaBinding = (Binding<WeChatPlazaFragment>) linker.requestBinding("com.kk.biaoqing.ui.plaza.WeChatPlazaFragment", MainActivity.class, getClass().getClassLoader());
        collectBinding = (Binding<WeChatCollectFragment>) linker.requestBinding("com.kk.biaoqing.ui.collect.WeChatCollectFragment", MainActivity.class, getClass().getClassLoader());
        diyBinding = (Binding<WeChatDiyFragment>) linker.requestBinding("com.kk.biaoqing.ui.diy.WeChatDiyFragment", MainActivity.class, getClass().getClassLoader());
        searchBinding = (Binding<WeChatSearchFragment>) linker.requestBinding("com.kk.biaoqing.ui.search.WeChatSearchFragment", MainActivity.class, getClass().getClassLoader());
        emotionApiBinding = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", MainActivity.class, getClass().getClassLoader());
        netWorkHelperBinding = (Binding<NetWorkHelper>) linker.requestBinding("com.kk.biaoqing.base.NetWorkHelper", MainActivity.class, getClass().getClassLoader());
        deviceHelperBinding = (Binding<DeviceHelper>) linker.requestBinding("com.kk.biaoqing.base.DeviceHelper", MainActivity.class, getClass().getClassLoader());
        umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", MainActivity.class, getClass().getClassLoader());
        // The key carries the @Named("collect") qualifier so that it matches the qualified
        // collectStorage field rather than an unqualified EmotionsStorage.
        emotionsStorageBinding = (Binding<EmotionsStorage>) linker.requestBinding("@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", MainActivity.class, getClass().getClassLoader());
        okHttpUtilBinding = (Binding<OkHttpUtil>) linker.requestBinding("com.kk.biaoqing.utils.OkHttpUtil", MainActivity.class, getClass().getClassLoader());
        // The members key asks only for field injection into BaseActivity, not for a way to
        // construct one, so the same MainActivity object can be passed on to it.
        baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Upon injection, this binding will inject the {@code MainActivity}'s
     * fields and methods and its inherited fields and methods.
     */
    @Override
    public void injectMembers(MainActivity object) {
        // Each get() returns whatever the resolved binding supplies, so fragments and helpers may
        // be fresh instances or shared ones depending on how they are provided.
        object.plazaFragment = plazaBinding.get();
        object.collectFragment = collectBinding.get();
        object.diyFragment = diyBinding.get();
        object.searchFragment = searchBinding.get();
        object.emotionApi = emotionApiBinding.get();
        object.netWorkHelper = netWorkHelperBinding.get();
        object.deviceHelper = deviceHelperBinding.get();
        object.umengHelper = umengHelperBinding.get();
        object.collectStorage = emotionsStorageBinding.get();
        object.okHttpUtil = okHttpUtilBinding.get();
        // The base-class fields are injected last, after all of MainActivity's own fields have
        // been set.
        baseActivityBinding.injectMembers(object);
    }

    /**
     * Adds the bindings of {@code MainActivity}'s dependencies to the given sets.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into the get set, because construction
        // uses the no-arg constructor and needs no injected arguments.
        injectMembersBindings.add(plazaBinding);
        injectMembersBindings.add(collectBinding);
        injectMembersBindings.add(diyBinding);
        injectMembersBindings.add(searchBinding);
        injectMembersBindings.add(emotionApiBinding);
        injectMembersBindings.add(netWorkHelperBinding);
        injectMembersBindings.add(deviceHelperBinding);
        injectMembersBindings.add(umengHelperBinding);
        injectMembersBindings.add(emotionsStorageBinding);
        injectMembersBindings.add(okHttpUtilBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    @Override
    public MainActivity get() {
        // A plain new MainActivity() followed by field injection; this path bypasses the Android
        // framework, which normally creates the activity itself.
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

}
