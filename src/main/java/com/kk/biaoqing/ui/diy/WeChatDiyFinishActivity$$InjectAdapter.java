/*
 * Dagger 1 binding adapter that builds and fills a WeChatDiyFinishActivity without reflection.
 * attach asks the Linker for one Binding per injected field, plus a members-only binding for
 * BaseActivity. injectMembers then copies each binding's current value into the matching activity
 * field and hands the same object to the superclass binding. get builds an instance with the
 * no-arg constructor and injects it, and getDependencies reports every binding so the graph can
 * link and check them. attach must run before get or injectMembers, because until then every
 * Binding field is null.
 */
package com.kk.biaoqing.ui.diy;

import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.BitmapStorage;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WeChatDiyFinishActivity$$InjectAdapter extends Binding<WeChatDiyFinishActivity> implements Provider<WeChatDiyFinishActivity>, MembersInjector<WeChatDiyFinishActivity> {
   private Binding<DeviceHelper> field_deviceHelper;
   private Binding<UmengHelper> field_umengHelper;
   private Binding<ToastHelper> field_toastHelper;
   private Binding<BitmapStorage> field_bitmapStorage;
   private Binding<ConfigHelper> field_configHelper;
   private Binding<FileHelper> field_fileHelper;
   private Binding<EmotionsStorage> field_collectStorage;
   /**
    * Members-only binding for BaseActivity; it fills the fields the activity inherits, not a new
    * instance.
    */
   private Binding<BaseActivity> supertype;

  public WeChatDiyFinishActivity$$InjectAdapter() {
    // Arguments are the provide key (the class name), the members key (the "members/" prefix marks
    // injection into an existing object), false for not singleton, and the class that requires the
    // binding.
    super("com.kk.biaoqing.ui.diy.WeChatDiyFinishActivity", "members/com.kk.biaoqing.ui.diy.WeChatDiyFinishActivity", false, WeChatDiyFinishActivity.class);
  }
@Override 
public void attach(Linker linker) {
// Each key is the fully qualified type name. The activity class is passed as the requester that
// owns the request, and this adapter's class loader is used to find the binding for the key.
field_deviceHelper = (Binding<DeviceHelper>) linker.requestBinding("com.kk.biaoqing.base.DeviceHelper", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
field_umengHelper = (Binding<UmengHelper>) linker.requestBinding("com.kk.biaoqing.base.UmengHelper", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
field_toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.kk.biaoqing.base.ToastHelper", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
field_bitmapStorage = (Binding<BitmapStorage>) linker.requestBinding("com.kk.biaoqing.storage.BitmapStorage", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
field_configHelper = (Binding<ConfigHelper>) linker.requestBinding("com.kk.biaoqing.base.ConfigHelper", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
field_fileHelper = (Binding<FileHelper>) linker.requestBinding("com.kk.biaoqing.base.FileHelper", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
// The key carries the @Named("collect") qualifier, so it resolves only to the EmotionsStorage
// provided under that name. The string must match the provider's key exactly or linking fails.
field_collectStorage = (Binding<EmotionsStorage>) linker.requestBinding("@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader());
// The two extra flags loosen the checks for this request: false means BaseActivity is not required
// to have injectable members.
supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActivity", WeChatDiyFinishActivity.class, WeChatDiyFinishActivity$$InjectAdapter.class.getClassLoader(), false, true);
}

 @Override
 public WeChatDiyFinishActivity get() {
 // Construction and injection are separate steps, so a caller that already has an instance (such
 // as one created by the system) can call injectMembers alone.
 WeChatDiyFinishActivity result = new WeChatDiyFinishActivity();
 injectMembers(result);
 return result;
 }
 
 @Override
 public void injectMembers(WeChatDiyFinishActivity object) {
     // Values are read from the bindings at injection time, so any scoping or singleton rules of
     // each binding apply to every call.
     object.deviceHelper = field_deviceHelper.get();
     object.umengHelper = field_umengHelper.get();
     object.toastHelper = field_toastHelper.get();
     object.bitmapStorage = field_bitmapStorage.get();
     object.configHelper = field_configHelper.get();
     object.fileHelper = field_fileHelper.get();
     object.collectStorage = field_collectStorage.get();
     // The subclass fields are set first and the inherited ones after, through the superclass's
     // own binding.
     supertype.injectMembers(object);
 }

 @Override
 public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
     // Every binding goes into injectMembersBindings and none into getBindings, because the
     // constructor takes no arguments and all dependencies come in through fields.
     injectMembersBindings.add(field_deviceHelper);
     injectMembersBindings.add(field_umengHelper);
     injectMembersBindings.add(field_toastHelper);
     injectMembersBindings.add(field_bitmapStorage);
     injectMembersBindings.add(field_configHelper);
     injectMembersBindings.add(field_fileHelper);
     injectMembersBindings.add(field_collectStorage);
     injectMembersBindings.add(supertype);
 }

}
