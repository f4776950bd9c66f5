/*
 * Holds an eagerly created singleton whose Provider is filled in when inject is handed an
 * Injector. Until then getAuthorityProvider returns null; after that, each call asks the provider.
 */
package com.talnodex.lib.authority;

import com.talnodex.lib.base.inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class AuthorityLibFactory {

    private static AuthorityLibFactory instance = new AuthorityLibFactory();

    public static AuthorityLibFactory getInstance() {
        return instance;
    }

    @Inject
    Provider<AuthorityProvider> authorityProviderProvider;

    public AuthorityProvider getAuthorityProvider() {
        return authorityProviderProvider != null ? authorityProviderProvider.get() : null;
    }

    public void inject(Injector injector) {
        injector.inject(this);
    }
}
