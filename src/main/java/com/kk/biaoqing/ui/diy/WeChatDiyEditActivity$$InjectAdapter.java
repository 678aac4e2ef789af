/*
 * Supplies WeChatDiyEditActivity instances to a Dagger object graph and fills their @Inject
 * fields. The linker first calls attach, which resolves one binding per injected field plus the
 * members binding of BaseActivity. getDependencies then reports all seven to the graph.
 * injectMembers reads each binding's value into the matching field and hands the same object to
 * the superclass binding. get creates a fresh activity and runs the same injection, so attach must
 * have run before either injection method is used.
 */
package com.kk.biaoqing.ui.diy;

import com.kk.biaoqing.base.AddWordHelper;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.BitmapStorage;
import com.kk.biaoqing.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} that injects the members of a
 * {@code WeChatDiyEditActivity}.
 */
public final class WeChatDiyEditActivity$$InjectAdapter extends Binding<WeChatDiyEditActivity> implements Provider<WeChatDiyEditActivity>, MembersInjector<WeChatDiyEditActivity> {
    /**
     * Each binding serves one injected field of the activity. All of them stay null until attach
     * runs, so injectMembers and get depend on attach having been called first.
     */
    private Binding<AddWordHelper> addWordHelperBinding;
    private Binding<UmengHelper> umengHelperBinding;
    private Binding<ToastHelper> toastHelperBinding;
    private Binding<FileHelper> fileHelperBinding;
    private Binding<ConfigHelper> configHelperBinding;
    private Binding<BitmapStorage> bitmapStorageBinding;
    /**
     * This binding only injects the members declared on BaseActivity. It is requested under a
     * members/ key, so it fills fields of an existing object and does not provide a new one.
     */
    private Binding<BaseActivity> baseActivityBinding;

    public WeChatDiyEditActivity$$InjectAdapter() {
        // The first key is used when the activity itself is requested, and the second when only
        // its members are injected. false marks the binding as not a singleton.
        super("com.kk.biaoqing.ui.diy.WeChatDiyEditActivity", "members/com.kk.biaoqing.ui.diy.WeChatDiyEditActivity", false, WeChatDiyEditActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        addWordHelperBinding = (Binding<AddWordHelper>) linker.requestBinding("com.kk.biaoqing.base.AddWordHelper", WeChatDiyEditActivity.class, getClass().getClassLoader());
        umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatDiyEditActivity.class, getClass().getClassLoader());
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", WeChatDiyEditActivity.class, getClass().getClassLoader());
        fileHelperBinding = (Binding<FileHelper>) linker.requestBinding("com.kk.biaoqing.base.FileHelper", WeChatDiyEditActivity.class, getClass().getClassLoader());
        configHelperBinding = (Binding<ConfigHelper>) linker.requestBinding("com.kk.biaoqing.base.ConfigHelper", WeChatDiyEditActivity.class, getClass().getClassLoader());
        bitmapStorageBinding = (Binding<BitmapStorage>) linker.requestBinding("com.kk.biaoqing.storage.BitmapStorage", WeChatDiyEditActivity.class, getClass().getClassLoader());
        // Unlike the field bindings, the superclass is requested through its members key with two
        // extra flags. false does not require BaseActivity to have @Inject members of its own, and
        // true marks the request as a library binding.
        baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActivity", WeChatDiyEditActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed to inject the members of this type.
     */
    @Override
    public void getDependencies(Set<Binding<?>> keys, Set<Binding<?>> injectMembersBindings) {
        // All seven bindings go into injectMembersBindings and none into keys, because this type
        // is built with a no-argument constructor and receives everything through fields.
        injectMembersBindings.add(addWordHelperBinding);
        injectMembersBindings.add(umengHelperBinding);
        injectMembersBindings.add(toastHelperBinding);
        injectMembersBindings.add(fileHelperBinding);
        injectMembersBindings.add(configHelperBinding);
        injectMembersBindings.add(bitmapStorageBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    /**
     * Injects any {@link javax.inject.Inject @Inject} annotated fields in the
     * given instance, satisfying their dependencies.
     */
    @Override
    public void injectMembers(WeChatDiyEditActivity object) {
        object.addWordHelper = addWordHelperBinding.get();
        object.umengHelper = umengHelperBinding.get();
        object.toastHelper = toastHelperBinding.get();
        object.fileHelper = fileHelperBinding.get();
        object.configHelper = configHelperBinding.get();
        object.bitmapStorage = bitmapStorageBinding.get();
        // The superclass fields are filled after this class's own fields, on the same object.
        baseActivityBinding.injectMembers(object);
    }

    /**
     * @return a newly-created instance with all injectable members injected. These instances are
     *         not reused or retained by the injector.
     */
    @Override
    public WeChatDiyEditActivity get() {
        // The instance is created with the no-argument constructor and is not cached, which
        // matches the non-singleton flag passed to super.
        WeChatDiyEditActivity result = new WeChatDiyEditActivity();
        injectMembers(result);
        return result;
    }

}
