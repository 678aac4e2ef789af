/*
 * Dagger binding that creates SetActivity instances and injects their fields. attach must run
 * before use: it requests bindings for Context, SocialHelper, DateCleanHelper and DeviceHelper,
 * plus the members binding of BaseActionBarActivity. injectMembers copies the four values into the
 * activity and then lets the superclass binding fill inherited fields. getDependencies lists all
 * five bindings as members-injection dependencies, and get builds an instance with the no-argument
 * constructor and injects it.
 */
package com.kk.biaoqing.ui.set;

import android.content.Context;

import com.kk.biaoqing.base.DateCleanHelper;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.SocialHelper;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SetActivity$$InjectAdapter
    extends Binding<SetActivity>
    implements Provider<SetActivity>, MembersInjector<SetActivity>
{

    private Binding<Context> context;
    private Binding<SocialHelper> socialHelper;
    private Binding<DateCleanHelper> dateCleanHelper;
    private Binding<DeviceHelper> deviceHelper;
    private Binding<BaseActionBarActivity> supertype;

    public SetActivity$$InjectAdapter() {
        // The false flag makes this a non-singleton binding, so each get() creates a new
        // SetActivity.
        super("com.kk.biaoqing.ui.set.SetActivity", "members/com.kk.biaoqing.ui.set.SetActivity", false, SetActivity.class);
    }

    @Override
    public void injectMembers(SetActivity object) {
        // Each get() call asks its binding for a value, so what each field receives depends on how
        // that binding is scoped.
        object.context = context.get();
        object.socialHelper = socialHelper.get();
        object.dateCleanHelper = dateCleanHelper.get();
        object.deviceHelper = deviceHelper.get();
        // Superclass fields are filled after this class's own fields.
        supertype.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        context = ((Binding<Context> ) linker.requestBinding("android.content.Context", SetActivity.class, (SetActivity$$InjectAdapter.class.getClassLoader())));
        socialHelper = ((Binding<SocialHelper> ) linker.requestBinding("com.kk.biaoqing.base.SocialHelper", SetActivity.class, (SetActivity$$InjectAdapter.class.getClassLoader())));
        dateCleanHelper = ((Binding<DateCleanHelper> ) linker.requestBinding("com.kk.biaoqing.base.DateCleanHelper", SetActivity.class, (SetActivity$$InjectAdapter.class.getClassLoader())));
        deviceHelper = ((Binding<DeviceHelper> ) linker.requestBinding("com.kk.biaoqing.base.DeviceHelper", SetActivity.class, (SetActivity$$InjectAdapter.class.getClassLoader())));
        // The trailing flags accept a superclass without injected fields and treat the request as
        // a library binding.
        supertype = ((Binding<BaseActionBarActivity> ) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActionBarActivity", SetActivity.class, (SetActivity$$InjectAdapter.class.getClassLoader()), false, true));
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings, because the no-argument constructor needs no bindings;
        // all five are used only for field injection.
        injectMembersBindings.add(context);
        injectMembersBindings.add(socialHelper);
        injectMembersBindings.add(dateCleanHelper);
        injectMembersBindings.add(deviceHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SetActivity get() {
        SetActivity result = new SetActivity();
        injectMembers(result);
        return result;
    }

}
