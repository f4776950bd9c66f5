/*
 * Injects the contact data manager into ChooseCustomerContactPresenter's public mManagerExtern
 * field. attach resolves the ICustomerContactDataManager binding from the linker, and
 * injectMembers assigns the value that binding provides. The provide key is null and get is not
 * overridden, so this adapter serves members injection only, which suits a presenter that needs a
 * view argument to construct.
 */
package com.talnodex.deprecated._customer.presenter;

import com.talnodex.deprecated._customer.model.ICustomerContactDataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection Adapter for ChooseCustomerContactPresenter.
 */
public final class ChooseCustomerContactPresenter$$InjectAdapter extends Binding<ChooseCustomerContactPresenter> {
    private Binding<ICustomerContactDataManager> managerBinding;

    public ChooseCustomerContactPresenter$$InjectAdapter() {
        super(null, "members/com.talnodex.deprecated._customer.presenter.ChooseCustomerContactPresenter", false, ChooseCustomerContactPresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        managerBinding = (Binding<ICustomerContactDataManager>) linker.requestBinding("com.talnodex.deprecated._customer.model.ICustomerContactDataManager", ChooseCustomerContactPresenter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(managerBinding);
    }

    @Override
    public void injectMembers(ChooseCustomerContactPresenter object) {
        object.mManagerExtern = managerBinding.get();
    }
}
