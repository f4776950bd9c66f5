/*
 * Registers CustomerFragment with Dagger's object graph. attach resolves the presenter binding and
 * the BaseMainFragment members binding, and getDependencies reports both. injectInto sets
 * mPresenter and then lets the superclass binding fill the inherited fields. attach must run
 * before createInstance or injectMembers, since both adapters stay null until then.
 */
package com.talnodex.deprecated._customernew.fragment;

import com.talnodex.deprecated._customer.presenter.ICustomerListPresenter;
import com.talnodex.fragment.BaseMainFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CustomerFragment$$InjectAdapter extends Binding {
    private Binding<ICustomerListPresenter> presenterAdapter;
    private Binding<BaseMainFragment> baseFragmentAdapter;

    public CustomerFragment$$InjectAdapter() {
        // The first key is the provider key for constructing the class; the members/ key is used
        // when an existing instance only needs its fields injected.
        super("com.talnodex.deprecated._customernew.fragment.CustomerFragment", "members/com.talnodex.deprecated._customernew.fragment" +
                ".CustomerFragment", false, CustomerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        presenterAdapter = (Binding<ICustomerListPresenter>) linker.requestBinding("com.talnodex.deprecated._customer.presenter.ICustomerListPresenter", CustomerFragment.class,
                getClass().getClassLoader());
        // The members/ prefix asks for the binding that injects BaseMainFragment's fields into an
        // existing object, not one that constructs it.
        baseFragmentAdapter = (Binding<BaseMainFragment>) linker.requestBinding("members/com.talnodex.fragment.BaseMainFragment", CustomerFragment.class, getClass().getClassLoader
                (), false, true);
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(presenterAdapter);
        injectMembersBindings.add(baseFragmentAdapter);
    }

    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void injectMembers(Object object) {
        injectInto((CustomerFragment) object);
    }

    public CustomerFragment createInstance() {
        CustomerFragment result = new CustomerFragment();
        injectInto(result);
        return result;
    }

    public void injectInto(CustomerFragment object) {
        // The presenter is taken from its binding on every injection, so whether fragments share
        // one depends on how that binding is provided.
        object.mPresenter = presenterAdapter.get();
        baseFragmentAdapter.injectMembers(object);
    }
}
