/*
 * Supplies CustomerRemoteDataSource with its two named String URLs through Dagger's Binding and
 * Linker. attach asks the linker for the bindings named "detail" and "del", getDependencies
 * reports them as field dependencies, and injectFields copies their current values into the
 * target's fields. attach must run before get, newInstance or injectFields, since those read the
 * binding fields that attach sets.
 */
package com.talnodex.customer.data.source.remote;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CustomerRemoteDataSource$$InjectAdapter extends Binding {
    private Binding<String> detailUrlBinding;
    private Binding<String> delUrlBinding;

    @Override
    public Object get() {
        return newInstance();
    }

    @Override
    public void injectMembers(Object o) {
        injectFields((CustomerRemoteDataSource) o);
    }

    public CustomerRemoteDataSource$$InjectAdapter() {
        // The first key is for providing instances and the second for member injection; false
        // marks the binding as not a singleton.
        super("com.talnodex.customer.data.source.remote.CustomerRemoteDataSource", "members/com.talnodex.customer.data.source.remote.CustomerRemoteDataSource", false, CustomerRemoteDataSource.class);
    }

    @Override
    public void attach(Linker linker) {
        detailUrlBinding = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=detail)/java.lang.String", CustomerRemoteDataSource.class, getClass().getClassLoader());
        delUrlBinding = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=del)/java.lang.String", CustomerRemoteDataSource.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set set, Set set1) {
        set1.add(detailUrlBinding);
        set1.add(delUrlBinding);
    }

    public CustomerRemoteDataSource newInstance() {
        CustomerRemoteDataSource result = new CustomerRemoteDataSource();
        injectFields(result);
        return result;
    }

    public void injectFields(CustomerRemoteDataSource object) {
        object.detailInfoUrl = detailUrlBinding.get();
        object.delUrl = delUrlBinding.get();
    }
}
