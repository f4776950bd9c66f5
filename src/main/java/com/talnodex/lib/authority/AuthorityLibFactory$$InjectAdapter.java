/*
 * Dagger binding that can both construct an AuthorityLibFactory and fill in an existing one.
 * attach resolves the Provider of AuthorityProvider, and getDependencies reports it as a field
 * dependency. get builds a new instance with the no-arg constructor and then runs injectMembers on
 * it.
 */
package com.talnodex.lib.authority;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthorityLibFactory$$InjectAdapter extends Binding<AuthorityLibFactory> {
    private Binding<Provider<AuthorityProvider>> authorityProviderProviderBinding;

    public AuthorityLibFactory$$InjectAdapter() {
        super("com.talnodex.lib.authority.AuthorityLibFactory", "members/com.talnodex.lib.authority.AuthorityLibFactory", false, AuthorityLibFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        authorityProviderProviderBinding = (Binding<Provider<AuthorityProvider>>) linker.requestBinding("javax.inject.Provider<com.talnodex.lib.authority.AuthorityProvider>", AuthorityLibFactory.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set1) {
        set1.add(authorityProviderProviderBinding);
    }

    @Override
    public AuthorityLibFactory get() {
        AuthorityLibFactory result = new AuthorityLibFactory();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AuthorityLibFactory object) {
        // Stores the Provider, not one AuthorityProvider, so the factory asks it again on each
        // lookup.
        object.authorityProviderProvider = authorityProviderProviderBinding.get();
    }
}
