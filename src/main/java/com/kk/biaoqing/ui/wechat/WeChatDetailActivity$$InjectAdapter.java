/*
 * Lets Dagger's linker build and inject WeChatDetailActivity. attach looks up one binding per
 * dependency by its key. injectMembers reads each binding into the matching activity field, then
 * hands the object to the BaseActionBarActivity members binding. getDependencies reports the same
 * bindings so the graph can be checked. attach has to run before injectMembers, newInstance or
 * get, because every binding field stays null until then.
 */
package com.kk.biaoqing.ui.wechat;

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

/**
 * Dagger binding for {@link WeChatDetailActivity}: injects its {@code @Inject} fields and then
 * the members of {@link BaseActionBarActivity}.
 */
public final class WeChatDetailActivity$$InjectAdapter extends Binding<WeChatDetailActivity> implements MembersInjector<WeChatDetailActivity>, Provider<WeChatDetailActivity> {
  /**
   * Resolved under the Named("collect") key, so the activity receives the collect storage rather
   * than an unqualified EmotionsStorage binding.
   */
  private Binding<EmotionsStorage> emotionsStorageBinding;
  private Binding<EmotionApi> emotionApiBinding;
  private Binding<FormatHelper> formatHelperBinding;
  private Binding<OkHttpUtil> okHttpUtilBinding;
  private Binding<DeviceHelper> deviceHelperBinding;
  private Binding<FileHelper> fileHelperBinding;
  private Binding<UmengHelper> umengHelperBinding;
  /**
   * A members-only binding for the supertype: it injects the fields declared on
   * BaseActionBarActivity and never constructs anything.
   */
  private Binding<BaseActionBarActivity> activityBinding;

  public WeChatDetailActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag and the class that
    // needs them. Because the flag is false, every get builds a new activity.
    super("com.kk.biaoqing.ui.wechat.WeChatDetailActivity", "members/com.kk.biaoqing.ui.wechat.WeChatDetailActivity", false, WeChatDetailActivity.class);
  }

  /**
   * Returns a new {@code WeChatDetailActivity} with all members injected.
   */
  public WeChatDetailActivity newInstance() {
    // The no-argument constructor is the only way this adapter creates the activity, so all
    // dependencies arrive through fields.
    WeChatDetailActivity result = new WeChatDetailActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} fields of a WeChatDetailActivity instance, then the members of
   * {@link BaseActionBarActivity}.
   */
  @Override
  public void injectMembers(WeChatDetailActivity object) {
    object.collectStorage = emotionsStorageBinding.get();
    object.emotionApi = emotionApiBinding.get();
    object.formatHelper = formatHelperBinding.get();
    object.okHttpUtil = okHttpUtilBinding.get();
    object.deviceHelper = deviceHelperBinding.get();
    object.fileHelper = fileHelperBinding.get();
    object.umengHelper = umengHelperBinding.get();
    // The subclass's own fields are filled first, and then the supertype binding fills the fields
    // inherited from BaseActionBarActivity.
    activityBinding.injectMembers(object);
  }

  /**
   * Requests the bindings of the injected fields and the members binding of
   * {@link BaseActionBarActivity}.
   */
  @Override
  public void attach(Linker linker) {
    // The key string carries the Named qualifier, so it has to match the qualifier on the
    // collectStorage field exactly or a different storage would be linked.
    emotionsStorageBinding = (Binding<EmotionsStorage>) linker.requestBinding("@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", WeChatDetailActivity.class, getClass().getClassLoader());
    emotionApiBinding = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", WeChatDetailActivity.class, getClass().getClassLoader());
    formatHelperBinding = (Binding<FormatHelper>) linker.requestBinding("com.kk.biaoqing.base.FormatHelper", WeChatDetailActivity.class, getClass().getClassLoader());
    okHttpUtilBinding = (Binding<OkHttpUtil>) linker.requestBinding("com.kk.biaoqing.utils.OkHttpUtil", WeChatDetailActivity.class, getClass().getClassLoader());
    deviceHelperBinding = (Binding<DeviceHelper>) linker.requestBinding("com.kk.biaoqing.base.DeviceHelper", WeChatDetailActivity.class, getClass().getClassLoader());
    fileHelperBinding = (Binding<FileHelper>) linker.requestBinding("com.kk.biaoqing.base.FileHelper", WeChatDetailActivity.class, getClass().getClassLoader());
    umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatDetailActivity.class, getClass().getClassLoader());
    // Unlike the other requests, this one uses the members key and passes two extra flags, because
    // it asks for field injection of the supertype and not a provided instance.
    activityBinding = (Binding<BaseActionBarActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActionBarActivity", WeChatDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public WeChatDetailActivity get() {
    // Each call goes through newInstance, so every call returns a fresh, fully injected activity.
    return newInstance();
  }

  /**
   * Adds this binding's dependencies to the members-injection set.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because the
    // constructor takes no arguments.
    injectMembersBindings.add(emotionsStorageBinding);
    injectMembersBindings.add(emotionApiBinding);
    injectMembersBindings.add(formatHelperBinding);
    injectMembersBindings.add(okHttpUtilBinding);
    injectMembersBindings.add(deviceHelperBinding);
    injectMembersBindings.add(fileHelperBinding);
    injectMembersBindings.add(umengHelperBinding);
    injectMembersBindings.add(activityBinding);
  }
}
