/*
 * Dagger static injection for the crmReportGetAndSetUtil field of UserSettingsUploadAndSaveUtil.
 * attach must run first: it asks the linker for the ICrmReportGetAndSetUtil binding on behalf of
 * that class. inject then takes an instance from that binding and stores it in the static field.
 */
package com.talnodex.util;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class UserSettingsUploadAndSaveUtil$$StaticInjection extends StaticInjection {

  private Binding<com.talnodex.visit.di.ICrmReportGetAndSetUtil> crmReportBinding;

  @Override
  public void attach(Linker linker) {
    crmReportBinding = (Binding<com.talnodex.visit.di.ICrmReportGetAndSetUtil>) linker.requestBinding("com.talnodex.visit.di.ICrmReportGetAndSetUtil", UserSettingsUploadAndSaveUtil.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    // Calling inject before attach throws a NullPointerException, because crmReportBinding is only
    // set in attach.
    UserSettingsUploadAndSaveUtil.crmReportGetAndSetUtil = (com.talnodex.visit.di.ICrmReportGetAndSetUtil) crmReportBinding.get();
  }

}
