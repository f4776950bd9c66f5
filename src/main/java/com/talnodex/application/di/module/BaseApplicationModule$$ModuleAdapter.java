/*
 * Registers the eight provider methods of BaseApplicationModule with a Dagger 1 object graph
 * without reflection. The constructor hands the module's injects list, includes and flags to
 * ModuleAdapter. getBindings then contributes one ProvidesBinding per key, and each one holds the
 * same module instance and forwards get() to the matching provide method. None of these bindings
 * takes arguments, so none of them overrides attach. Keys are strings: either a bare type name, or
 * an @Named qualifier joined to the type by a slash.
 */
package com.talnodex.application.di.module;

import com.talnodex.lib.base.inject.Func1;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link BaseApplicationModule}.
 */
public final class BaseApplicationModule$$ModuleAdapter extends ModuleAdapter<BaseApplicationModule> {
  /**
   * Members-injection keys, marked by the "members/" prefix, for the two classes listed under
   * injects on BaseApplicationModule; the graph treats them as entry points when it validates.
   */
  private static final String[] INJECTS = { "members/com.talnodex.lib.base.inject.HqtRuntime", "members/com.talnodex.lib.base.inject.BaseLibFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Modules whose bindings join the graph whenever this module is installed, matching the includes
   * list on the module annotation.
   */
  private static final Class<?>[] INCLUDES = {
     LibModule.class, UserModule.class, 
  };

  public BaseApplicationModule$$ModuleAdapter() {
    // After the module class come injects, static injections, overrides=false, includes,
    // complete=true and library=true. complete means every dependency must resolve within this
    // module plus its includes, and library keeps unused bindings from being reported.
    super(BaseApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup binder, BaseApplicationModule module) {
    binder.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=AUTH_URL)/java.lang.String", new ProvideAuthUrlProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=URL)/java.lang.String", new ProvideUrlProvidesAdapter(module));
    binder.contributeProvidesBinding("com.loopj.android.http.AsyncHttpClient", new ProvideHttpClientProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.lib.http.client.BaseSyncHttpClient", new ProvideSyncHttpClientProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.base.BaseApplication", new ProvideApplicationProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.lib.pageroute.PageRoute", new ProvideNavigationProvidesAdapter(module));
    // The key spells out the full generic type, so an injection point matches only if it uses
    // Func1<String, String> with the same @Named value.
    binder.contributeProvidesBinding("@javax.inject.Named(value=GET_ABSOLUTE_URL)/com.talnodex.lib.base.inject.Func1<java.lang.String, java.lang.String>", new ProvideAbsoluteUrlProcessorProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideAbsoluteUrlProcessor()}.
   */
  public static final class ProvideAbsoluteUrlProcessorProvidesAdapter extends ProvidesBinding<Func1<java.lang.String, java.lang.String>>  {
    /**
     * Module instance this adapter calls into, fixed at construction by getBindings.
     */
    private final BaseApplicationModule module;

    public ProvideAbsoluteUrlProcessorProvidesAdapter(BaseApplicationModule module) {
      // The second argument, true, marks the binding as singleton, so the graph caches the first
      // Func1 it receives; get() by itself would call the module every time.
      super("@javax.inject.Named(value=GET_ABSOLUTE_URL)/com.talnodex.lib.base.inject.Func1<java.lang.String, java.lang.String>", true, "com.talnodex.application.di.module.BaseApplicationModule", "provideAbsoluteUrlProcessor");
      this.module = module;
      // Library flag keeps graph validation from reporting this binding when nothing requests it.
      setLibrary(true);
    }

    @Override
    public Func1<java.lang.String, java.lang.String> get() {
      // Always builds a new value through createInstance; any reuse comes from the graph's
      // singleton handling, not from here.
      return createInstance();
    }

    public Func1<java.lang.String, java.lang.String> createInstance() {
      return module.provideAbsoluteUrlProcessor();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideNavigation()}.
   */
  public static final class ProvideNavigationProvidesAdapter extends ProvidesBinding<com.talnodex.lib.pageroute.PageRoute>  {
    private final BaseApplicationModule module;

    public ProvideNavigationProvidesAdapter(BaseApplicationModule module) {
      // Singleton, so PageRoute.getInstance is asked once per graph and its result is reused.
      super("com.talnodex.lib.pageroute.PageRoute", true, "com.talnodex.application.di.module.BaseApplicationModule", "provideNavigation");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.talnodex.lib.pageroute.PageRoute get() {
      return createInstance();
    }

    public com.talnodex.lib.pageroute.PageRoute createInstance() {
      return module.provideNavigation();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<com.talnodex.base.BaseApplication>  {
    private final BaseApplicationModule module;

    public ProvideApplicationProvidesAdapter(BaseApplicationModule module) {
      // Singleton, although the module already returns the same held object on every call.
      super("com.talnodex.base.BaseApplication", true, "com.talnodex.application.di.module.BaseApplicationModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.talnodex.base.BaseApplication get() {
      return createInstance();
    }

    public com.talnodex.base.BaseApplication createInstance() {
      return module.provideApplication();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideSyncHttpClient()}.
   */
  public static final class ProvideSyncHttpClientProvidesAdapter extends ProvidesBinding<com.talnodex.lib.http.client.BaseSyncHttpClient>  {
    private final BaseApplicationModule module;

    public ProvideSyncHttpClientProvidesAdapter(BaseApplicationModule module) {
      // Singleton: the sync client is fetched from SOSApplication once per graph.
      super("com.talnodex.lib.http.client.BaseSyncHttpClient", true, "com.talnodex.application.di.module.BaseApplicationModule", "provideSyncHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.talnodex.lib.http.client.BaseSyncHttpClient get() {
      return createInstance();
    }

    public com.talnodex.lib.http.client.BaseSyncHttpClient createInstance() {
      return module.provideSyncHttpClient();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideHttpClient()}.
   */
  public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<com.loopj.android.http.AsyncHttpClient>  {
    private final BaseApplicationModule module;

    public ProvideHttpClientProvidesAdapter(BaseApplicationModule module) {
      // Singleton: the async client is fetched from SOSApplication once per graph.
      super("com.loopj.android.http.AsyncHttpClient", true, "com.talnodex.application.di.module.BaseApplicationModule", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.loopj.android.http.AsyncHttpClient get() {
      return createInstance();
    }

    public com.loopj.android.http.AsyncHttpClient createInstance() {
      return module.provideHttpClient();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideUrl()}.
   */
  public static final class ProvideUrlProvidesAdapter extends ProvidesBinding<java.lang.String>  {
    private final BaseApplicationModule module;

    public ProvideUrlProvidesAdapter(BaseApplicationModule module) {
      // false means not singleton, so each injection calls provideUrl again and gets whatever
      // ApiUrls returns at that moment.
      super("@javax.inject.Named(value=URL)/java.lang.String", false, "com.talnodex.application.di.module.BaseApplicationModule", "provideUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return createInstance();
    }

    public java.lang.String createInstance() {
      return module.provideUrl();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideAuthUrl()}.
   */
  public static final class ProvideAuthUrlProvidesAdapter extends ProvidesBinding<java.lang.String>  {
    private final BaseApplicationModule module;

    public ProvideAuthUrlProvidesAdapter(BaseApplicationModule module) {
      // Not singleton, so the auth URL is read from ApiUrls again for each injection.
      super("@javax.inject.Named(value=AUTH_URL)/java.lang.String", false, "com.talnodex.application.di.module.BaseApplicationModule", "provideAuthUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return createInstance();
    }

    public java.lang.String createInstance() {
      return module.provideAuthUrl();
    }
  }

  /**
   * A {@code @Provides} method for {@code BaseApplicationModule#provideApplicationContext()}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<android.content.Context>  {
    private final BaseApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(BaseApplicationModule module) {
      // Not singleton; each request reads the context again through the held application object.
      super("android.content.Context", false, "com.talnodex.application.di.module.BaseApplicationModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public android.content.Context get() {
      return createInstance();
    }

    public android.content.Context createInstance() {
      return module.provideApplicationContext();
    }
  }
}
