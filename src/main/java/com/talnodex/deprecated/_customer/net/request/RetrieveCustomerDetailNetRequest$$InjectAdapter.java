/*
 * Supplies RetrieveCustomerDetailNetRequest instances to the Dagger object graph and fills their
 * injectable members. The linker must call attach first, which resolves a String binding and the
 * DefaultNetRequest members binding. get then constructs a request and runs injectMembers on it.
 * injectMembers sets url and then passes the same object to the superclass binding, so fields of
 * both classes end up filled.
 */
package com.talnodex.deprecated._customer.net.request;

import com.talnodex.base.http.request.DefaultNetRequest;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection Adapter for RetrieveCustomerDetailNetRequest.
 */
public final class RetrieveCustomerDetailNetRequest$$InjectAdapter extends Binding<RetrieveCustomerDetailNetRequest> {
    private Binding<String> stringBinding;
    private Binding<DefaultNetRequest> defaultNetRequestBinding;

    public RetrieveCustomerDetailNetRequest$$InjectAdapter() {
        // The first key is the provide key and the second the members-injection key. false marks
        // the binding as not a singleton, so each get builds a fresh request.
        super("com.talnodex.deprecated._customer.net.request.RetrieveCustomerDetailNetRequest", "members/com.talnodex.deprecated._customer.net.request.RetrieveCustomerDetailNetRequest", false, RetrieveCustomerDetailNetRequest.class);
    }

    @Override
    public void attach(Linker linker) {
        stringBinding = (Binding<String>) linker.requestBinding("java.lang.String", RetrieveCustomerDetailNetRequest.class, getClass().getClassLoader());
        // The trailing false, true request a members-only binding for the superclass, so
        // DefaultNetRequest's own injected fields are set on this subclass instance.
        defaultNetRequestBinding = (Binding<DefaultNetRequest>) linker.requestBinding("members/com.talnodex.base.http.request.DefaultNetRequest", RetrieveCustomerDetailNetRequest.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(stringBinding);
        injectMembersBindings.add(defaultNetRequestBinding);
    }

    @Override
    public RetrieveCustomerDetailNetRequest get() {
        RetrieveCustomerDetailNetRequest result = new RetrieveCustomerDetailNetRequest();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RetrieveCustomerDetailNetRequest object) {
        object.url = stringBinding.get();
        // The subclass field is assigned before the superclass members are injected.
        defaultNetRequestBinding.injectMembers(object);
    }
}
