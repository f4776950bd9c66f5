/*
 * Exposes the current user info and, through two named String bindings, its uid and entcode, all
 * read from UserInfo.getUserInfo on each call.
 */
package com.talnodex.application.di.module;

import com.talnodex.data.UserInfo;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
        library = true,
        complete = false
)
public class UserModule {

    @Provides
    UserInfo provideUserInfo(){
        return UserInfo.getUserInfo();
    }

    @Provides
    @Named("USER_MODULE_UID")
    String provideUid(){
        // Yields null instead of failing when no user info exists.
        return null == UserInfo.getUserInfo() ? null : UserInfo.getUserInfo().getUid();
    }

    @Provides
    @Named("USER_MODULE_ENTCODE")
    String provideEntCode(){
        return null == UserInfo.getUserInfo() ? null : UserInfo.getUserInfo().getEntCode();
    }

}
