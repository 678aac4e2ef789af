/*
 * Registers SetActivityModule with Dagger. INJECTS names the members key of SetActivity_, with no
 * static injections or included modules. getBindings adds one provides binding that maps the
 * SetActivity key to module.provideSetActivity. The constructor flags match the module annotation:
 * overrides true, complete false, library true.
 */
package com.kk.biaoqing.ui.set;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class SetActivityModule$$ModuleAdapter
    extends ModuleAdapter<SetActivityModule>
{

    private final static String[] INJECTS = new String[] { "members/com.kk.biaoqing.ui.set.SetActivity_", };
    private final static Class<?>[] STATIC_INJECTIONS = new Class[] {  };
    private final static Class<?>[] INCLUDES = new Class[] {  };

    public SetActivityModule$$ModuleAdapter() {
        super(SetActivityModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup map, SetActivityModule module) {
        // Only one binding is contributed, under the plain SetActivity key, and it overrides an
        // existing binding for that key.
        map.contributeProvidesBinding("com.kk.biaoqing.ui.set.SetActivity", new ProvideSetActivityProvidesAdapter(module));
    }

    public static final class ProvideSetActivityProvidesAdapter
        extends ProvidesBinding<SetActivity>
        implements Provider<SetActivity>
    {

        private final SetActivityModule module;

        public ProvideSetActivityProvidesAdapter(SetActivityModule module) {
            // true marks it a singleton; the module class and method names identify where the
            // value comes from.
            super("com.kk.biaoqing.ui.set.SetActivity", true, "com.kk.biaoqing.ui.set.SetActivityModule", "provideSetActivity");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SetActivity get() {
            // Returns the activity held by the module, the same instance each time.
            return module.provideSetActivity();
        }

    }
}
