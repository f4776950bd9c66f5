/*
 * Dagger module that binds DebugSettingOptionPresenter to DebugSettingOptionPresenterImpl so
 * DebugSettingOptionActivity can be injected. It is marked as a library module that adds to
 * BaseApplicationModule.
 */
package com.talnodex.hqwq.application.di.module;

import com.talnodex.application.di.module.BaseApplicationModule;
import com.talnodex.debugsetting.presenter.DebugSettingOptionPresenter;
import com.talnodex.debugsetting.view.impl.DebugSettingOptionActivity;
import com.talnodex.hqwq.application.di.test.DebugSettingOptionPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module(library = true, addsTo = BaseApplicationModule.class,
        injects = {DebugSettingOptionActivity.class})
public class PresententerModule {

    // There is no scope annotation, so every request builds a new instance.
    @Provides
    public DebugSettingOptionPresenter provideDebugSettingsOptionPresenter() {
        return new DebugSettingOptionPresenterImpl();
    }

}
