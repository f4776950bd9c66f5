/*
 * Dagger binding that constructs or fills in a BaseLibFactory. attach resolves the HqtRuntime
 * binding, getDependencies reports it as a field dependency, and injectMembers sets the hqtRuntime
 * field. get builds a new instance and injects it.
 */
package com.talnodex.lib.base.inject;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseLibFactory$$InjectAdapter extends Binding<BaseLibFactory> {
    private Binding<HqtRuntime> hqtRuntimeBinding;

    public BaseLibFactory$$InjectAdapter() {
        super("com.talnodex.lib.base.inject.BaseLibFactory", "members/com.talnodex.lib.base.inject.BaseLibFactory", false, BaseLibFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        hqtRuntimeBinding = (Binding<HqtRuntime>) linker.requestBinding("com.talnodex.lib.base.inject.HqtRuntime", BaseLibFactory.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set1) {
        set1.add(hqtRuntimeBinding);
    }

    @Override
    public BaseLibFactory get() {
        // Builds with the no-arg constructor and then fills in the fields.
        BaseLibFactory result = new BaseLibFactory();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BaseLibFactory object) {
        object.hqtRuntime = hqtRuntimeBinding.get();
    }
}
