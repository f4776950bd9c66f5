/*
 * Holds the shared runtime pieces for the libraries: application Context, URL providers, a
 * URL-mapping function, the async and sync HTTP clients and a PageRoute. Dagger fills every field
 * after the empty constructor runs. The getters return the fields as set. getAbsoluteUrl passes
 * the URL unchanged when no mapping function was injected.
 */
package com.talnodex.lib.base.inject;

import android.content.Context;

import com.talnodex.lib.http.client.BaseSyncHttpClient;
import com.talnodex.lib.pageroute.PageRoute;
import com.loopj.android.http.AsyncHttpClient;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class HqtRuntime
{
    @Inject
    BaseSyncHttpClient syncHttpClient;

    @Inject
    @Named("AUTH_URL")
    Provider<String> authUrl;

    @Inject
    Context applicationContext;

    @Inject
    @Named("URL")
    Provider<String> url;

    @Inject
    @Named("GET_ABSOLUTE_URL")
    Func1<String,String> providerGetAbsoluteUrl;

    @Inject
    AsyncHttpClient httpClient;

    @Inject
    PageRoute pageRoute;



    @Inject
    public HqtRuntime()
    {
        //do nothing
    }

    public BaseSyncHttpClient getSyncHttpClient(){
        return syncHttpClient;
    }

    public Provider<String> getAuthUrl(){
        return authUrl;
    }

    public Context getContext(){
        return applicationContext;
    }


    /**
     * With no function, "a/b" comes back as "a/b"; otherwise the function's result is returned.
     */
    public String getAbsoluteUrl(String url) {
        return providerGetAbsoluteUrl==null?url:providerGetAbsoluteUrl.call(url);
    }
}
