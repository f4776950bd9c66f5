/*
 * Base for library factories that passes through the HTTP client, auth URL and Context of the
 * injected HqtRuntime. Each accessor goes through getHqtRuntime, so inject must run before any of
 * them is called.
 */
package com.talnodex.lib.base.inject;

import android.content.Context;

import com.talnodex.lib.http.client.BaseSyncHttpClient;

import javax.inject.Inject;

public class BaseLibFactory
{
    @Inject
	HqtRuntime hqtRuntime;

    public HqtRuntime getHqtRuntime(){
        return hqtRuntime;
    }

    public void inject(Injector injector) {
        injector.inject(this);
    }


    public BaseSyncHttpClient getSyncHttpClient(){
        return getHqtRuntime().getSyncHttpClient();
    }


    public String getAuthUrl(){
        // Calls the provider on each call, so the auth URL is read fresh every time.
        return getHqtRuntime().getAuthUrl().get();
    }

    public Context getContext() {
        return getHqtRuntime().getContext();
    }

}
