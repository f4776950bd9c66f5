/*
 * Registers CrmProjectModule with the Dagger 1 runtime. It contributes two provides bindings,
 * keyed by the fully qualified interface names, and each binding's get calls the matching module
 * method. The constructor passes the members-injection key for VisitDetailActivity, no static
 * injections, overrides false, no includes, complete true and library true.
 */
package com.talnodex.visit.di;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class CrmProjectModule$$ModuleAdapter extends ModuleAdapter<CrmProjectModule> {
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    /**
     * The "members/" prefix marks a key for field injection into VisitDetailActivity, not for
     * providing it.
     */
    private static final String[] INJECTS = {"members/com.talnodex.activity.VisitDetailActivity"};
    private static final Class<?>[] INCLUDES = new Class[0];

    public CrmProjectModule$$ModuleAdapter() {
        super(CrmProjectModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override public CrmProjectModule newModule() {
        return new CrmProjectModule();
    }

    public static final class ProvideICustomerListPresenterProvidesAdapter extends ProvidesBinding {
        private final CrmProjectModule module;

        public ProvideICustomerListPresenterProvidesAdapter(CrmProjectModule module) {
            // The arguments are the provided key, singleton false, the module class name and the
            // provider method name. Because singleton is false, every get call makes a new
            // instance.
            super("com.talnodex.visit.di.ICrmProjectRouter", false, "com.talnodex.visit.di.CrmProjectModule", "provideICustomerListPresenter");
            this.module = module;
            // Library mode keeps the graph check from reporting this binding when nothing uses it.
            setLibrary(true);
        }

        @Override public ICrmProjectRouter get() {
            return module.provideICustomerListPresenter();
        }
    }
    public static final class ProvideICrmReportGetAndSetUtilProvidesAdapter extends ProvidesBinding {
        private final CrmProjectModule module;

        public ProvideICrmReportGetAndSetUtilProvidesAdapter(CrmProjectModule module) {
            super("com.talnodex.visit.di.ICrmReportGetAndSetUtil", false, "com.talnodex.visit.di.CrmProjectModule", "provideICrmReportGetAndSetUtil");
            this.module = module;
            setLibrary(true);
        }

        @Override public ICrmReportGetAndSetUtil get() {
            return module.provideICrmReportGetAndSetUtil();
        }
    }

    @Override
    public void getBindings(BindingsGroup bindings, CrmProjectModule module) {
        // Each key here must match the one passed to the binding's constructor, or lookups of the
        // interface would not find the provider.
        bindings.contributeProvidesBinding("com.talnodex.visit.di.ICrmProjectRouter", new ProvideICustomerListPresenterProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.talnodex.visit.di.ICrmReportGetAndSetUtil", new ProvideICrmReportGetAndSetUtilProvidesAdapter(module));
    }
}
