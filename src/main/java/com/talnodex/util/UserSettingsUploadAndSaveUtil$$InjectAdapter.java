/*
 * Dagger binding that supplies UserSettingsUploadAndSaveUtil. The constructor registers its
 * provider and members keys with singleton set to false, and get() returns a new instance from the
 * no-argument constructor with no members injected.
 */
package com.talnodex.util;

import dagger.internal.Binding;

public final class UserSettingsUploadAndSaveUtil$$InjectAdapter extends Binding<com.talnodex.util.UserSettingsUploadAndSaveUtil> {

  public UserSettingsUploadAndSaveUtil$$InjectAdapter() {
    super("com.talnodex.util.UserSettingsUploadAndSaveUtil", "members/com.talnodex.util.UserSettingsUploadAndSaveUtil", false, com.talnodex.util.UserSettingsUploadAndSaveUtil.class);
  }

  @Override
  public com.talnodex.util.UserSettingsUploadAndSaveUtil get() {
    com.talnodex.util.UserSettingsUploadAndSaveUtil result = new com.talnodex.util.UserSettingsUploadAndSaveUtil();
    return result;
  }

}
