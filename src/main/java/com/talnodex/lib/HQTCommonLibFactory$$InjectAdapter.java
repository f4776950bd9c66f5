/*
 * Dagger binding that injects fields into an HQTCommonLibFactory created elsewhere. The linker
 * first calls attach to resolve a named Runnable and the members binding of BaseLibFactory.
 * getDependencies reports both so they can be linked. injectMembers then sets mock and hands the
 * object to the supertype binding for its inherited fields.
 */
package com.talnodex.lib;

import com.talnodex.lib.base.inject.BaseLibFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HQTCommonLibFactory$$InjectAdapter extends Binding<HQTCommonLibFactory> {
    private Binding<Runnable> mockRunnableBinding;
    private Binding<BaseLibFactory> baseLibFactoryBinding;

    public HQTCommonLibFactory$$InjectAdapter() {
        // A null provide key means this binding only fills in existing instances and never
        // constructs one.
        super(null, "members/com.talnodex.lib.HQTCommonLibFactory", false, HQTCommonLibFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        mockRunnableBinding = (Binding<Runnable>) linker.requestBinding("@javax.inject.Named(value=HQTCommonLibFactory_MOCK_RUNNABLE)/java.lang.Runnable", HQTCommonLibFactory.class, getClass().getClassLoader());
        // Requests the supertype's members binding, so the fields declared in BaseLibFactory get
        // filled too.
        baseLibFactoryBinding = (Binding<BaseLibFactory>) linker.requestBinding("members/com.talnodex.lib.base.inject.BaseLibFactory", HQTCommonLibFactory.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set1) {
        set1.add(mockRunnableBinding);
        set1.add(baseLibFactoryBinding);
    }

    @Override
    public void injectMembers(HQTCommonLibFactory object) {
        object.mock = mockRunnableBinding.get();
        // Without this step the inherited hqtRuntime field would stay null.
        baseLibFactoryBinding.injectMembers(object);
    }
}
