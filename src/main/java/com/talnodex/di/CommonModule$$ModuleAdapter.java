/*
 * Registers CommonModule with Dagger 1's object graph without reflection. The constructor hands
 * the base class the members-injection keys, no static injections and no included modules.
 * contributeBindings then adds one ProvidesBinding per provider method, each keyed by the provided
 * type's name as text. Each nested adapter holds the module instance and, on get(), calls the
 * matching module method, so the graph reaches CommonModule's providers only through these
 * adapters.
 */
package com.talnodex.di;

import com.talnodex.deprecated._customer.model.ICustomerContactDataManager;
import com.talnodex.deprecated._customernew.entity.CustomerModifySettings;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.hqcrm.presenter.OnlineSelectPresenter;
import com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl;
import com.talnodex.sync.model.MainSyncHandlerHook;
import com.talnodex.visit.manager.IScheduleListDataSource;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

/**
 * Registers the bindings provided by {@link CommonModule}.
 */
public final class CommonModule$$ModuleAdapter extends ModuleAdapter {

  /**
   * Each key is "members/" plus a class name, asking the graph to support member injection into
   * that class.
   */
  private static final String[] INJECTS = { "members/com.talnodex.activity.MainFragmentActivity", "members/com.talnodex.visit.fragment.ScheduleListFragment", "members/com.talnodex.hqcrm.ui.impl.OnlineSelectActivity", "members/com.talnodex.customer.createorupdate.CustomerCreateOrUpdateActivity", "members/com.talnodex.customer.detail.CustomerBaseInfoFragment", "members/com.talnodex.sync.model.MainSyncHandler", "members/com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl", "members/com.talnodex.deprecated._customer.presenter.ChooseCustomerContactPresenter" };
  /**
   * Both arrays are empty: the module statically injects nothing and includes no other module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CommonModule$$ModuleAdapter() {
    // In Dagger 1's ModuleAdapter the booleans are overrides, complete and library. This module
    // does not override other bindings, claims all its dependencies are satisfied, and is not
    // reported for unused bindings.
    super(CommonModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  public CommonModule createModule() {
    return new CommonModule();
  }

  /**
   * Each key string must equal the key the graph builds for a requested type; a mismatch in any
   * character leaves that type unbound by this module.
   */
  public void contributeBindings(BindingsGroup bindings, CommonModule module) {
    bindings.contributeProvidesBinding("com.talnodex.fragment.BaseMainFragment", new ProvideCrmProjectFragmentProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.talnodex.visit.manager.IScheduleListDataSource", new ProvideScheduleDataSourceProvidesAdapter(module));
    // This key text matches the List<PopMenuItem> return type of provideIndustrys. Only a
    // request whose key matches this exact string resolves to this binding.
    bindings.contributeProvidesBinding("java.util.List<com.talnodex.widget.popMenu.item.PopMenuItem>", new ProvideIndustrysProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.talnodex.deprecated._customernew.entity.CustomerModifySettings", new ProvideCustomerModifySettingsProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.talnodex.sync.model.MainSyncHandlerHook", new ProvideMainSyncHandlerHookProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.talnodex.hqcrm.presenter.OnlineSelectPresenter", new ProvideProjectSelectPresenterProvidesAdapter(module));
    // Nested types are keyed by binary name, with $ between the outer and inner class.
    bindings.contributeProvidesBinding("com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl$OnlineSelectRemoteRepo", new ProvideOnlineSelectRemoteRepoProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.talnodex.deprecated._customer.model.ICustomerContactDataManager", new ProvideICustomerContactDataManagerProvidesAdapter(module));
  }

  /**
   * The graph passes the module as Object; anything but a CommonModule fails the cast with
   * ClassCastException.
   */
  @Override public void getBindings(BindingsGroup bindings, Object module) {
    contributeBindings(bindings, (CommonModule)module);
  }

  /**
   * Creates a fresh CommonModule through createModule on each call.
   */
  @Override public Object newModule() {
    return createModule();
  }

  /**
   * The ProvidesBinding arguments are the key, singleton = false, and the module class and method
   * names that identify where the binding comes from. Because it is not singleton, get() calls the
   * module method on every request instead of caching the result.
   */
  public static final class ProvideICustomerContactDataManagerProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideICustomerContactDataManagerProvidesAdapter(CommonModule module) {
      super("com.talnodex.deprecated._customer.model.ICustomerContactDataManager", false, "com.talnodex.di.CommonModule", "provideICustomerContactDataManager");
      this.module = module;
      // Marks the binding as library, matching the module's library flag, so it is not reported
      // when nothing injects it.
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    /**
     * Returns whatever the module method returns, unchanged and uncached.
     */
    public ICustomerContactDataManager createInstance() {
      return module.provideICustomerContactDataManager();
    }
  }

  /**
   * Same pattern as above, for the remote repo type nested in OnlineSelectProjectRepoImpl; its key
   * uses the $ form.
   */
  public static final class ProvideOnlineSelectRemoteRepoProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideOnlineSelectRemoteRepoProvidesAdapter(CommonModule module) {
      super("com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl$OnlineSelectRemoteRepo", false, "com.talnodex.di.CommonModule", "provideOnlineSelectRemoteRepo");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public OnlineSelectProjectRepoImpl.OnlineSelectRemoteRepo createInstance() {
      return module.provideOnlineSelectRemoteRepo();
    }
  }

  /**
   * The key is OnlineSelectPresenter but the method called is provideProjectSelectPresenter; the
   * key, not the method name, decides which requests this serves.
   */
  public static final class ProvideProjectSelectPresenterProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideProjectSelectPresenterProvidesAdapter(CommonModule module) {
      super("com.talnodex.hqcrm.presenter.OnlineSelectPresenter", false, "com.talnodex.di.CommonModule", "provideProjectSelectPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public OnlineSelectPresenter createInstance() {
      return module.provideProjectSelectPresenter();
    }
  }

  /**
   * Unscoped like the others: each request for MainSyncHandlerHook calls
   * provideMainSyncHandlerHook again.
   */
  public static final class ProvideMainSyncHandlerHookProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideMainSyncHandlerHookProvidesAdapter(CommonModule module) {
      super("com.talnodex.sync.model.MainSyncHandlerHook", false, "com.talnodex.di.CommonModule", "provideMainSyncHandlerHook");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public MainSyncHandlerHook createInstance() {
      return module.provideMainSyncHandlerHook();
    }
  }

  /**
   * Serves CustomerModifySettings by delegating to provideCustomerModifySettings on every get().
   */
  public static final class ProvideCustomerModifySettingsProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideCustomerModifySettingsProvidesAdapter(CommonModule module) {
      super("com.talnodex.deprecated._customernew.entity.CustomerModifySettings", false, "com.talnodex.di.CommonModule", "provideCustomerModifySettings");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public CustomerModifySettings createInstance() {
      return module.provideCustomerModifySettings();
    }
  }

  /**
   * The generic key keeps its type argument, so a raw List request, or a List of another element
   * type, does not match it.
   */
  public static final class ProvideIndustrysProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideIndustrysProvidesAdapter(CommonModule module) {
      super("java.util.List<com.talnodex.widget.popMenu.item.PopMenuItem>", false, "com.talnodex.di.CommonModule", "provideIndustrys");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public List<PopMenuItem> createInstance() {
      return module.provideIndustrys();
    }
  }

  /**
   * Binds the interface type IScheduleListDataSource, so injectors ask for the interface and
   * receive whatever the module method returns.
   */
  public static final class ProvideScheduleDataSourceProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideScheduleDataSourceProvidesAdapter(CommonModule module) {
      super("com.talnodex.visit.manager.IScheduleListDataSource", false, "com.talnodex.di.CommonModule", "provideScheduleDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public IScheduleListDataSource createInstance() {
      return module.provideScheduleDataSource();
    }
  }

  /**
   * The method name mentions a project fragment, but the key is BaseMainFragment, so any request
   * for that base type resolves here.
   */
  public static final class ProvideCrmProjectFragmentProvidesAdapter extends ProvidesBinding {
    private final CommonModule module;

    public ProvideCrmProjectFragmentProvidesAdapter(CommonModule module) {
      super("com.talnodex.fragment.BaseMainFragment", false, "com.talnodex.di.CommonModule", "provideCrmProjectFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public Object get() {
      return createInstance();
    }

    public BaseMainFragment createInstance() {
      return module.provideCrmProjectFragment();
    }
  }
}
