/*
 * Dagger binding that creates and fills CustomerBaseInfoFragment. attach has to run first: it asks
 * the linker for the injected list of PopMenuItem and for the members binding of BaseFragment.
 * getDependencies then reports both. get and create build a new fragment and pass it to inject,
 * and injectMembers fills an existing one. inject copies the list into the industrys field and
 * then hands the same object to the base binding so that inherited fields are filled too.
 */
package com.talnodex.customer.detail;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

public final class CustomerBaseInfoFragment$$InjectAdapter extends Binding<CustomerBaseInfoFragment>
        {

    private Binding<List<PopMenuItem> > industrysBinding;
    private Binding<BaseFragment> fragmentBinding;

    public CustomerBaseInfoFragment$$InjectAdapter() {
        super("com.talnodex.customer.detail.CustomerBaseInfoFragment",
                "members/com.talnodex.customer.detail.CustomerBaseInfoFragment", false, CustomerBaseInfoFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key names the PopMenuItem list type. It must match the provider's key
        // exactly or linking fails.
        industrysBinding = (Binding<List<PopMenuItem> >) linker.requestBinding(
                "java.util.List<com.talnodex.widget.popMenu.item.PopMenuItem>", CustomerBaseInfoFragment.class, getClass().getClassLoader());
        // This is requested as a members binding rather than a provider, so inject can pass the
        // same object to it and have fields declared in BaseFragment filled.
        fragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.talnodex.fragment.BaseFragment", CustomerBaseInfoFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> dependencies) {
        dependencies.add(industrysBinding);
        dependencies.add(fragmentBinding);
    }

    @Override
    public CustomerBaseInfoFragment get() {
        return create();
    }

    @Override
    public void injectMembers(CustomerBaseInfoFragment object) {
        inject(object);
    }

    public CustomerBaseInfoFragment create() {
        CustomerBaseInfoFragment cbif = new CustomerBaseInfoFragment();
        inject(cbif);
        return cbif;
    }

    public void inject(CustomerBaseInfoFragment object) {
        // The list is taken from its binding each time an object is injected.
        object.industrys = industrysBinding.get();
        fragmentBinding.injectMembers(object);
    }
}
