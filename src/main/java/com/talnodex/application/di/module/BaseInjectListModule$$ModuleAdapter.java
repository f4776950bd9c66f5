/*
 * Adapter for a module with no bindings, injects or includes; it only lets the graph create
 * BaseInjectListModule through its no-argument constructor.
 */
package com.talnodex.application.di.module;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link BaseInjectListModule}.
 */
public final class BaseInjectListModule$$ModuleAdapter extends ModuleAdapter<BaseInjectListModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BaseInjectListModule$$ModuleAdapter() {
    // Flags here are overrides=false, complete=true, library=true.
    super(BaseInjectListModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public BaseInjectListModule newModule() {
    return new BaseInjectListModule();
  }
}
