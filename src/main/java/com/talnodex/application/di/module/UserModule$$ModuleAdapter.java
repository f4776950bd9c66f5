/*
 * Registers UserModule's three provider methods with a Dagger 1 graph: the user info object and
 * its uid and entcode strings. The module is built through its no-argument constructor. Each
 * binding forwards get() to its provider with no dependencies and no caching, so every injection
 * reads the user data as it stands at that moment.
 */
package com.talnodex.application.di.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link UserModule}.
 */
public final class UserModule$$ModuleAdapter extends ModuleAdapter<UserModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UserModule$$ModuleAdapter() {
    // complete=false and library=true, matching the module annotation.
    super(UserModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public UserModule newModule() {
    return new UserModule();
  }

  @Override
  public void getBindings(BindingsGroup binder, UserModule module) {
    // The two String bindings share a type and differ only in their @Named value, which is what
    // keeps their keys apart.
    binder.contributeProvidesBinding("com.talnodex.data.UserInfo", new ProvideUserInfoProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=USER_MODULE_UID)/java.lang.String", new ProvideUidProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=USER_MODULE_ENTCODE)/java.lang.String", new ProvideEntCodeProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@code UserModule#provideEntCode()}.
   */
  public static final class ProvideEntCodeProvidesAdapter extends ProvidesBinding<java.lang.String>  {
    private final UserModule module;

    public ProvideEntCodeProvidesAdapter(UserModule module) {
      // Not singleton, so a value injected before login and one injected after can differ.
      super("@javax.inject.Named(value=USER_MODULE_ENTCODE)/java.lang.String", false, "com.talnodex.application.di.module.UserModule", "provideEntCode");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return createInstance();
    }

    public java.lang.String createInstance() {
      return module.provideEntCode();
    }
  }

  /**
   * A {@code @Provides} method for {@code UserModule#provideUid()}.
   */
  public static final class ProvideUidProvidesAdapter extends ProvidesBinding<java.lang.String>  {
    private final UserModule module;

    public ProvideUidProvidesAdapter(UserModule module) {
      // Like the entcode binding, this can yield null when no user info is present.
      super("@javax.inject.Named(value=USER_MODULE_UID)/java.lang.String", false, "com.talnodex.application.di.module.UserModule", "provideUid");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return createInstance();
    }

    public java.lang.String createInstance() {
      return module.provideUid();
    }
  }

  /**
   * A {@code @Provides} method for {@code UserModule#provideUserInfo()}.
   */
  public static final class ProvideUserInfoProvidesAdapter extends ProvidesBinding<com.talnodex.data.UserInfo>  {
    private final UserModule module;

    public ProvideUserInfoProvidesAdapter(UserModule module) {
      // Not singleton: provideUserInfo runs for each injection, and whatever it returns, null
      // included, is handed on unchanged.
      super("com.talnodex.data.UserInfo", false, "com.talnodex.application.di.module.UserModule", "provideUserInfo");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.talnodex.data.UserInfo get() {
      return createInstance();
    }

    public com.talnodex.data.UserInfo createInstance() {
      return module.provideUserInfo();
    }
  }
}
