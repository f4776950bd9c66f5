package com.talnodex.sync.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection binding for MainSyncHandler; it sets only the hook field. It has no constructor
 * binding, so instances come from new MainSyncHandler and then inject.
 */
public final class MainSyncHandler$$InjectAdapter extends Binding<MainSyncHandler> {
    private Binding<MainSyncHandlerHook> hook;

    public MainSyncHandler$$InjectAdapter() {
        super(null, "members/com.talnodex.sync.model.MainSyncHandler", false, MainSyncHandler.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key is the fully qualified MainSyncHandlerHook type, so the graph must provide a
        // binding for that type.
        hook = (Binding<MainSyncHandlerHook>) linker.requestBinding("com.talnodex.sync.model.MainSyncHandlerHook", MainSyncHandler.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectionDependencies, Set<Binding<?>> dependencies) {
        dependencies.add(hook);
    }

    @Override
    public void injectMembers(MainSyncHandler object) {
        // This runs inside inject, before registerTasks, so hook is set when applyHook reads it.
        object.hook = hook.get();
    }
}
