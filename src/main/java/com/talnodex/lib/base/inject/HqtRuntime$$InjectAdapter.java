/*
 * Dagger binding that constructs or fills in an HqtRuntime. attach asks the linker for seven
 * bindings by key string: the Context, two named String providers, a named URL function, the async
 * and sync HTTP clients and the PageRoute. getDependencies reports all seven as field
 * dependencies. get builds an HqtRuntime with its no-arg constructor and then runs injectMembers,
 * which copies each resolved value into the matching field.
 */
package com.talnodex.lib.base.inject;

import android.content.Context;

import com.talnodex.lib.http.client.BaseSyncHttpClient;
import com.talnodex.lib.pageroute.PageRoute;
import com.loopj.android.http.AsyncHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HqtRuntime$$InjectAdapter extends Binding<HqtRuntime> {
    private Binding<Context> contextBinding;
    private Binding<Provider<String>> authUrlBinding;
    private Binding<Provider<String>> urlBinding;
    private Binding<Func1<String, String>> absoluteUrlBinding;
    private Binding<AsyncHttpClient> asyncHttpClientBinding;
    private Binding<BaseSyncHttpClient> syncHttpClientBinding;
    private Binding<PageRoute> pageRouteBinding;

    public HqtRuntime$$InjectAdapter() {
        // Giving both a provide key and a members key lets this binding create instances as well
        // as fill in existing ones.
        super("com.talnodex.lib.base.inject.HqtRuntime", "members/com.talnodex.lib.base.inject.HqtRuntime", false, HqtRuntime.class);
    }

    @Override
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", HqtRuntime.class, getClass().getClassLoader());
        // The key names the qualifier and the Provider type, so the field gets a Provider that
        // yields the String on each get, not a fixed String.
        authUrlBinding = (Binding<Provider<String>>) linker.requestBinding("@javax.inject.Named(value=AUTH_URL)/javax.inject.Provider<java.lang.String>", HqtRuntime.class, getClass().getClassLoader());
        urlBinding = (Binding<Provider<String>>) linker.requestBinding("@javax.inject.Named(value=URL)/javax.inject.Provider<java.lang.String>", HqtRuntime.class, getClass().getClassLoader());
        // The named GET_ABSOLUTE_URL function backs getAbsoluteUrl on HqtRuntime.
        absoluteUrlBinding = (Binding<Func1<String, String>>) linker.requestBinding("@javax.inject.Named(value=GET_ABSOLUTE_URL)/com.talnodex.lib.base.inject.Func1<java.lang.String, java.lang.String>", HqtRuntime.class, getClass().getClassLoader());
        asyncHttpClientBinding = (Binding<AsyncHttpClient>) linker.requestBinding("com.loopj.android.http.AsyncHttpClient", HqtRuntime.class, getClass().getClassLoader());
        syncHttpClientBinding = (Binding<BaseSyncHttpClient>) linker.requestBinding("com.talnodex.lib.http.client.BaseSyncHttpClient", HqtRuntime.class, getClass().getClassLoader());
        pageRouteBinding = (Binding<PageRoute>) linker.requestBinding("com.talnodex.lib.pageroute.PageRoute", HqtRuntime.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set1) {
        // The first set stays empty, since the constructor takes no arguments and every dependency
        // is a field.
        set1.add(contextBinding);
        set1.add(authUrlBinding);
        set1.add(urlBinding);
        set1.add(absoluteUrlBinding);
        set1.add(asyncHttpClientBinding);
        set1.add(syncHttpClientBinding);
        set1.add(pageRouteBinding);
    }

    @Override
    public HqtRuntime get() {
        HqtRuntime result = new HqtRuntime();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HqtRuntime object) {
        // Each field is set on its own, so the order of these assignments does not matter.
        object.applicationContext = contextBinding.get();
        object.authUrl = authUrlBinding.get();
        object.url = urlBinding.get();
        object.providerGetAbsoluteUrl = absoluteUrlBinding.get();
        object.httpClient = asyncHttpClientBinding.get();
        object.syncHttpClient = syncHttpClientBinding.get();
        object.pageRoute = pageRouteBinding.get();
    }
}
