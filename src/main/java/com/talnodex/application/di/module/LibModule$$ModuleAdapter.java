/*
 * Registers LibModule's six provider methods with a Dagger 1 graph, using a module instance made
 * by newModule's no-argument constructor. Three of the Runnable bindings need a Context. For
 * those, attach asks the linker for the Context binding, getDependencies reports it for
 * validation, and createInstance passes its current value to the module. The other three take no
 * arguments and only forward to the module. None of the six is singleton, so every injection calls
 * its provider again.
 */
package com.talnodex.application.di.module;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link LibModule}.
 */
public final class LibModule$$ModuleAdapter extends ModuleAdapter<LibModule> {
  /**
   * Members-injection keys for the three factory classes listed under injects on LibModule.
   */
  private static final String[] INJECTS = { "members/com.talnodex.lib.http.AsyncHttpOssLibFactory", "members/com.talnodex.lib.HQTCommonLibFactory", "members/com.talnodex.lib.authority.AuthorityLibFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LibModule$$ModuleAdapter() {
    // The sixth argument, complete=false, lets this module depend on a Context it does not bind
    // itself. The graph that includes it, such as one built with BaseApplicationModule, has to
    // supply that Context.
    super(LibModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public LibModule newModule() {
    return new LibModule();
  }

  @Override
  public void getBindings(BindingsGroup binder, LibModule module) {
    // The @Named value SESSION_WRONG_COMMAND differs from the method name
    // provideSessionTimeoutCmd, so injection points must use the qualifier, not the method name.
    binder.contributeProvidesBinding("@javax.inject.Named(value=SESSION_WRONG_COMMAND)/java.lang.Runnable", new ProvideSessionTimeoutCmdProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=SESSION_NO_AUTHORITY)/java.lang.Runnable", new ProvideSessionNoAuthorityProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=system_software_maintenance)/java.lang.Runnable", new ProvideSystemSoftwareMaintenanceCmdProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.lib.http.UriHeaderAppender", new ProvideHeaderAppenderProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=HQTCommonLibFactory_MOCK_RUNNABLE)/java.lang.Runnable", new ProvideMockProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.lib.authority.AuthorityProvider", new ProvideAuthorityProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@code LibModule#provideAuthority()}.
   */
  public static final class ProvideAuthorityProvidesAdapter extends ProvidesBinding<com.talnodex.lib.authority.AuthorityProvider>  {
    private final LibModule module;

    public ProvideAuthorityProvidesAdapter(LibModule module) {
      // Not singleton, so AuthorityManager.getInstance is called on every injection.
      super("com.talnodex.lib.authority.AuthorityProvider", false, "com.talnodex.application.di.module.LibModule", "provideAuthority");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.talnodex.lib.authority.AuthorityProvider get() {
      return createInstance();
    }

    public com.talnodex.lib.authority.AuthorityProvider createInstance() {
      return module.provideAuthority();
    }
  }

  /**
   * A {@code @Provides} method for {@code LibModule#provideMock()}.
   */
  public static final class ProvideMockProvidesAdapter extends ProvidesBinding<java.lang.Runnable>  {
    private final LibModule module;

    public ProvideMockProvidesAdapter(LibModule module) {
      // Not singleton; provideMock is asked again on every request.
      super("@javax.inject.Named(value=HQTCommonLibFactory_MOCK_RUNNABLE)/java.lang.Runnable", false, "com.talnodex.application.di.module.LibModule", "provideMock");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.Runnable get() {
      return createInstance();
    }

    public java.lang.Runnable createInstance() {
      return module.provideMock();
    }
  }

  /**
   * A {@code @Provides} method for {@code LibModule#provideHeaderAppender()}.
   */
  public static final class ProvideHeaderAppenderProvidesAdapter extends ProvidesBinding<com.talnodex.lib.http.UriHeaderAppender>  {
    private final LibModule module;

    public ProvideHeaderAppenderProvidesAdapter(LibModule module) {
      super("com.talnodex.lib.http.UriHeaderAppender", false, "com.talnodex.application.di.module.LibModule", "provideHeaderAppender");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.talnodex.lib.http.UriHeaderAppender get() {
      return createInstance();
    }

    public com.talnodex.lib.http.UriHeaderAppender createInstance() {
      return module.provideHeaderAppender();
    }
  }

  /**
   * A {@code @Provides} method for {@code LibModule#provideSystemSoftwareMaintenanceCmd(Context)}.
   */
  public static final class ProvideSystemSoftwareMaintenanceCmdProvidesAdapter extends ProvidesBinding<java.lang.Runnable> {
    private final LibModule module;
    /**
     * Filled in by attach and null until then, so createInstance only works after the linker has
     * attached this binding.
     */
    private Binding<android.content.Context> contextBinding;

    public ProvideSystemSoftwareMaintenanceCmdProvidesAdapter(LibModule module) {
      super("@javax.inject.Named(value=system_software_maintenance)/java.lang.Runnable", false, "com.talnodex.application.di.module.LibModule", "provideSystemSoftwareMaintenanceCmd");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Looks up the binding for the unqualified Context key on behalf of LibModule, using the
      // class loader that loaded this adapter.
      contextBinding = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", LibModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding here lets the graph check that it exists and link it before
      // this binding is used.
      getBindings.add(contextBinding);
    }

    @Override
    public java.lang.Runnable get() {
      return createInstance();
    }

    public java.lang.Runnable createInstance() {
      // Fetches a Context from the graph on each call, so each new Runnable is built with the
      // Context current at that moment.
      return module.provideSystemSoftwareMaintenanceCmd(contextBinding.get());
    }
  }

  /**
   * A {@code @Provides} method for {@code LibModule#provideSessionNoAuthority(Context)}.
   */
  public static final class ProvideSessionNoAuthorityProvidesAdapter extends ProvidesBinding<java.lang.Runnable> {
    private final LibModule module;
    private Binding<android.content.Context> contextBinding;

    public ProvideSessionNoAuthorityProvidesAdapter(LibModule module) {
      super("@javax.inject.Named(value=SESSION_NO_AUTHORITY)/java.lang.Runnable", false, "com.talnodex.application.di.module.LibModule", "provideSessionNoAuthority");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same Context lookup as the maintenance adapter; this Runnable needs the Context to check
      // login state and to start the dialog.
      contextBinding = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", LibModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public java.lang.Runnable get() {
      return createInstance();
    }

    public java.lang.Runnable createInstance() {
      // Depends on attach having run first, like the other Context-based adapters.
      return module.provideSessionNoAuthority(contextBinding.get());
    }
  }

  /**
   * A {@code @Provides} method for {@code LibModule#provideSessionTimeoutCmd(Context)}.
   */
  public static final class ProvideSessionTimeoutCmdProvidesAdapter extends ProvidesBinding<java.lang.Runnable> {
    private final LibModule module;
    private Binding<android.content.Context> contextBinding;

    public ProvideSessionTimeoutCmdProvidesAdapter(LibModule module) {
      super("@javax.inject.Named(value=SESSION_WRONG_COMMAND)/java.lang.Runnable", false, "com.talnodex.application.di.module.LibModule", "provideSessionTimeoutCmd");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same Context lookup again; the session-expired Runnable uses it for logout and the login
      // prompt.
      contextBinding = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", LibModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public java.lang.Runnable get() {
      return createInstance();
    }

    public java.lang.Runnable createInstance() {
      // Creates a new Runnable per injection, each holding the Context it was given.
      return module.provideSessionTimeoutCmd(contextBinding.get());
    }
  }
}
