/*
 * Lets the object graph create a WeChatDetailActivity and fill in its fields. attach resolves one
 * binding per injected field, plus the base class's members binding, and getDependencies reports
 * them all to the graph. injectMembers copies each binding's value into the matching field and
 * then hands off to the base class. attach must run before get or injectMembers, because the
 * binding fields are null until then.
 */
package com.kk.biaoqing.ui.detail;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.FormatHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;
import com.kk.biaoqing.utils.OkHttpUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatDetailActivity$$InjectAdapter
        extends Binding<WeChatDetailActivity>
        implements Provider<WeChatDetailActivity>, MembersInjector<WeChatDetailActivity> {
    private Binding<EmotionsStorage> emotionsStorageBinding;
    private Binding<EmotionApi> emotionApiBinding;
    private Binding<FormatHelper> formatHelperBinding;
    private Binding<OkHttpUtil> okHttpUtilBinding;
    private Binding<DeviceHelper> deviceHelperBinding;
    private Binding<FileHelper> fileHelperBinding;
    private Binding<UmengHelper> umengHelperBinding;
    private Binding<BaseActionBarActivity> superBinding;

    public WeChatDetailActivity$$InjectAdapter() {
        // The first key is for providing the activity and the second is for injecting into an
        // existing one; false marks it as not a singleton.
        super("com.kk.biaoqing.ui.detail.WeChatDetailActivity",
                "members/com.kk.biaoqing.ui.detail.WeChatDetailActivity", false,
                WeChatDetailActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the Named("collect") qualifier, so only the qualified EmotionsStorage
        // binding matches, as the field's annotations require.
        emotionsStorageBinding = (Binding<EmotionsStorage>) linker.requestBinding(
                "@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        emotionApiBinding = (Binding<EmotionApi>) linker.requestBinding(
                "com.kk.biaoqing.api.emotion.EmotionApi", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        formatHelperBinding = (Binding<FormatHelper>) linker.requestBinding(
                "com.kk.biaoqing.base.FormatHelper", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        okHttpUtilBinding = (Binding<OkHttpUtil>) linker.requestBinding(
                "com.kk.biaoqing.utils.OkHttpUtil", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        deviceHelperBinding = (Binding<DeviceHelper>) linker.requestBinding(
                "com.kk.biaoqing.base.DeviceHelper", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        fileHelperBinding = (Binding<FileHelper>) linker.requestBinding(
                "com.kk.biaoqing.base.FileHelper", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding(
                "com.kk.biaoqing.base.UmengHelper", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader());
        // The members/ key asks for the base class's field injector, not a provider. The two flags
        // let the base class have no injectable members and mark the binding as library.
        superBinding = (Binding<BaseActionBarActivity>) linker.requestBinding(
                "members/com.kk.biaoqing.ui.base.BaseActionBarActivity", WeChatDetailActivity.class,
                WeChatDetailActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into getBindings, because the activity
        // gets field injection only and no constructor arguments.
        injectMembersBindings.add(emotionsStorageBinding);
        injectMembersBindings.add(emotionApiBinding);
        injectMembersBindings.add(formatHelperBinding);
        injectMembersBindings.add(okHttpUtilBinding);
        injectMembersBindings.add(deviceHelperBinding);
        injectMembersBindings.add(fileHelperBinding);
        injectMembersBindings.add(umengHelperBinding);
        injectMembersBindings.add(superBinding);
    }

    @Override
    public WeChatDetailActivity get() {
        // Uses the no-argument constructor and then injects fields, so every dependency comes from
        // injectMembers.
        WeChatDetailActivity result = new WeChatDetailActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WeChatDetailActivity object) {
        object.emotionsStorage = emotionsStorageBinding.get();
        object.emotionApi = emotionApiBinding.get();
        object.formatHelper = formatHelperBinding.get();
        object.okHttpUtil = okHttpUtilBinding.get();
        object.deviceHelper = deviceHelperBinding.get();
        object.fileHelper = fileHelperBinding.get();
        object.umengHelper = umengHelperBinding.get();
        // The base class's fields are filled after this class's own fields.
        superBinding.injectMembers(object);
    }

}
