/*
 * Registers CustomerModule's five provider methods with the dependency graph under string keys.
 * The constructor passes the base adapter the member-injection targets, empty static-injection and
 * include lists, and the flags for not overriding, complete and library. newModule builds a fresh
 * CustomerModule, and getBindings wraps that one instance in a binding per provider method. Each
 * binding's get just calls its module method, so every lookup returns whatever that method builds
 * at that moment.
 */
package com.talnodex.deprecated._customer.di;

import com.talnodex.customer.data.source.CustomerDataSource;
import com.talnodex.deprecated._customer.presenter.ICustomerListPresenter;
import com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class CustomerModule$$ModuleAdapter extends ModuleAdapter<CustomerModule> {
  /**
   * Each members/ key names a class whose fields are injected; the list matches the injects array
   * on CustomerModule and must change together with it.
   */
  private static final String[] INJECTS = { "members/com.talnodex.deprecated._customernew.fragment.CustomerFragment", "members/com.talnodex.customer.detail.CustomerDetailActivity", "members/com.talnodex.customer.data.source.remote.CustomerRemoteDataSource", "members/com.talnodex.deprecated._customernew.activity.CustomerRefEmployeeActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };
  

  public CustomerModule$$ModuleAdapter() {
    super(com.talnodex.deprecated._customer.di.CustomerModule.class, INJECTS, STATIC_INJECTIONS, false,
        INCLUDES, true, true);
  }

  @Override
  public CustomerModule newModule() {
    return new CustomerModule();
  }

  @Override public void getBindings(BindingsGroup binder,
      CustomerModule module) {
    binder.contributeProvidesBinding("com.talnodex.deprecated._customer.presenter.ICustomerListPresenter", new ProvideICustomerListPresenterProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter", new ProvideCustomerDetailPresenterProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=detail)/java.lang.String", new ProvideQueryCustomerDetailInfoUrlProvidesAdapter(module));
    binder.contributeProvidesBinding("@javax.inject.Named(value=del)/java.lang.String", new ProvideQueryCustomerDelUrlProvidesAdapter(module));
    binder.contributeProvidesBinding("com.talnodex.customer.data.source.CustomerDataSource", new ProvideCustomerDataSourceProvidesAdapter(module));
  }

  /**
   * Provides the com.talnodex.customer.data.source.CustomerDataSource binding.
   */
  public static final class ProvideCustomerDataSourceProvidesAdapter extends ProvidesBinding<CustomerDataSource> {
    private final CustomerModule module;

    public ProvideCustomerDataSourceProvidesAdapter(CustomerModule module) {
      // The false argument marks the binding as not a singleton, so each get calls the module
      // again and builds a new data source. setLibrary(true) lets the binding stay unused without
      // failing graph validation.
      super("com.talnodex.customer.data.source.CustomerDataSource", false, "com.talnodex.deprecated._customer.di.CustomerModule", "provideCustomerDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public CustomerDataSource get() {
      // Delegates straight to the module, so any change to how the data source is assembled
      // belongs there, not here.
      return module.provideCustomerDataSource();
    }
  }
  public static final class ProvideQueryCustomerDelUrlProvidesAdapter extends ProvidesBinding<String> {
    private final CustomerModule module;

    public ProvideQueryCustomerDelUrlProvidesAdapter(CustomerModule module) {
      super("@javax.inject.Named(value=del)/java.lang.String", false, "com.talnodex.deprecated._customer.di.CustomerModule", "provideQueryCustomerDelUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Fetches the URL from the module on each request rather than caching it.
      return module.provideQueryCustomerDelUrl();
    }
  }
  public static final class ProvideQueryCustomerDetailInfoUrlProvidesAdapter extends ProvidesBinding<String> {
    private final CustomerModule module;

    public ProvideQueryCustomerDetailInfoUrlProvidesAdapter(CustomerModule module) {
      super("@javax.inject.Named(value=detail)/java.lang.String", false, "com.talnodex.deprecated._customer.di.CustomerModule", "provideQueryCustomerDetailInfoUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Same per-request lookup as the delete URL, under the detail qualifier.
      return module.provideQueryCustomerDetailInfoUrl();
    }
  }
  public static final class ProvideCustomerDetailPresenterProvidesAdapter extends ProvidesBinding<ICustomerDetailPresenter> {
    private final CustomerModule module;

    public ProvideCustomerDetailPresenterProvidesAdapter(CustomerModule module) {
      super("com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter", false, "com.talnodex.deprecated._customer.di.CustomerModule", "provideCustomerDetailPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public ICustomerDetailPresenter get() {
      // Not a singleton, so every injection point gets its own presenter.
      return module.provideCustomerDetailPresenter();
    }
  }
  public static final class ProvideICustomerListPresenterProvidesAdapter extends ProvidesBinding<ICustomerListPresenter> {
    private final CustomerModule module;

    public ProvideICustomerListPresenterProvidesAdapter(CustomerModule module) {
      super("com.talnodex.deprecated._customer.presenter.ICustomerListPresenter", false, "com.talnodex.deprecated._customer.di.CustomerModule", "provideICustomerListPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public ICustomerListPresenter get() {
      // Also not a singleton: each request gets a separate list presenter.
      return module.provideICustomerListPresenter();
    }
  }
}
