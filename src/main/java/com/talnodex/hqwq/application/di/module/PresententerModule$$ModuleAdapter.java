/*
 * Describes PresententerModule to Dagger's runtime without reflection. It lists the types that get
 * members injection, creates the module, and registers one provides binding under the
 * DebugSettingOptionPresenter class name. When the graph asks for that key, the binding's get
 * calls createPresenter, which hands off to the module's provides method.
 */
package com.talnodex.hqwq.application.di.module;

import com.talnodex.debugsetting.presenter.DebugSettingOptionPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods, `{@code @Injects}` types, and Dagger configuration.
 */
public final class PresententerModule$$ModuleAdapter
extends ModuleAdapter
{
  private static final String[] INJECTS =
  {
      "members/com.talnodex.debugsetting.view.impl.DebugSettingOptionActivity",
  };
  private static final Class<?>[] STATIC_INJECTIONS =
  {
  };
  private static final Class<?>[] INCLUDES =
  {
  };

  public PresententerModule$$ModuleAdapter()
  {
    // After the arrays, the flags are overrides false, complete true and library true, which
    // matches @Module(library = true) with no overrides.
    super(com.talnodex.hqwq.application.di.module.PresententerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  public PresententerModule newModule()
  {
    return new PresententerModule();
  }

  public void getBindings(BindingsGroup binder, PresententerModule module) {
    // The key string has to equal, character for character, the key an injection point asks for.
    binder.contributeProvidesBinding("com.talnodex.debugsetting.presenter.DebugSettingOptionPresenter", new ProvideDebugSettingsOptionPresenterProvidesAdapter(module));
  }

  @Override
  public void getBindings(BindingsGroup binder, Object module){
    // A module of any other type fails here with a ClassCastException.
    getBindings(binder, (PresententerModule) module);
  }

  /**
   * Returns a fresh module from newModule on every call.
   */
  public Object b(){
    return newModule();
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideDebugSettingsOptionPresenterProvidesAdapter
  extends ProvidesBinding
  {
    private final PresententerModule module;

    @Override
    public Object get()
    {
      return createPresenter();
    }

    public ProvideDebugSettingsOptionPresenterProvidesAdapter(PresententerModule module)
    {
      // The arguments are the key, singleton false (so every get builds a new presenter), then the
      // module class and method name used to identify the binding. setLibrary(true) marks it as a
      // library binding.
      super("com.talnodex.debugsetting.presenter.DebugSettingOptionPresenter", false, "com.talnodex.hqwq.application.di.module.PresententerModule", "provideDebugSettingsOptionPresenter");
      this.module = module;
      setLibrary(true);
    }

    public DebugSettingOptionPresenter createPresenter()
    {
      // Each call goes through the module, which constructs a new DebugSettingOptionPresenterImpl.
      return module.provideDebugSettingsOptionPresenter();
    }
  }
}
