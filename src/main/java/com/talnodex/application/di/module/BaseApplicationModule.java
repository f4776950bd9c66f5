/*
 * Declares the application-wide bindings: the application object and its context, two server URLs,
 * shared async and sync HTTP clients, the page router, and a function that turns a URI into an
 * absolute URL. Values come from the BaseApplication passed to the constructor, from static
 * ApiUrls calls, or from the SOSApplication and PageRoute instances. Including LibModule and
 * UserModule is how LibModule's Context dependency gets satisfied.
 */
package com.talnodex.application.di.module;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.BaseApplication;
import com.talnodex.config.ApiUrls;
import com.talnodex.lib.base.inject.BaseLibFactory;
import com.talnodex.lib.base.inject.Func1;
import com.talnodex.lib.base.inject.HqtRuntime;
import com.talnodex.lib.http.client.BaseSyncHttpClient;
import com.talnodex.lib.pageroute.PageRoute;
import com.loopj.android.http.AsyncHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(
        includes = {
                LibModule.class,
                UserModule.class,
        },
        injects = {
                HqtRuntime.class,
                BaseLibFactory.class,
        },
        library = true
)
public class BaseApplicationModule {

    private BaseApplication baseApplication;

    // The only constructor takes an argument, so this module has to be built by hand and passed in
    // when the graph is created.
    public BaseApplicationModule(BaseApplication baseApplication) {
        this.baseApplication = baseApplication;
    }

    @Provides
    public Context provideApplicationContext() {
        return baseApplication.getApplication().getApplicationContext();
    }

    @Provides
    @Named("AUTH_URL")
    String provideAuthUrl(){
        return ApiUrls.getAuthUrl();
    }

    @Provides
    @Named("URL")
    String provideUrl(){
        return ApiUrls.getUrl();
    }

    @Provides
    @Singleton
    AsyncHttpClient provideHttpClient(){
        return SOSApplication.getInstance().getHttpClient();
    }

    @Provides
    @Singleton
    BaseSyncHttpClient provideSyncHttpClient(){
        return SOSApplication.getInstance().getSyncHttpClient();
    }

    @Provides
    @Singleton
    public BaseApplication provideApplication() {
        return baseApplication;
    }

    @Provides
    @Singleton
    public PageRoute provideNavigation() {
        return PageRoute.getInstance();
    }

    @Provides
    @Named("GET_ABSOLUTE_URL")
    @Singleton
    public Func1<String, String> provideAbsoluteUrlProcessor() {
        // Each call asks ApiUrls again, so changes there show up without rebuilding the graph.
        return new Func1<String, String>() {
            @Override
            public String call(String uri) {
                return ApiUrls.getAbsoluteUrl(uri);
            }
        };
    }

}
