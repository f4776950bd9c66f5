/*
 * Supplies CustomerDetailActivity instances and fills their injected fields for the dependency
 * injector. attach must run first, because it resolves the presenter binding and the
 * UserTrackActivity members binding. getDependencies reports both bindings as member dependencies,
 * and get builds an activity and passes it through injectMembers.
 */
package com.talnodex.customer.detail;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CustomerDetailActivity$$InjectAdapter extends Binding<CustomerDetailActivity>
{
  private Binding<ICustomerDetailPresenter> presenterBinding;
  private Binding<UserTrackActivity> activityBinding;

  public CustomerDetailActivity$$InjectAdapter()
  {
    // The false flag marks this binding as not a singleton, so each get call builds a new
    // activity.
    super("com.talnodex.customer.detail.CustomerDetailActivity", "members/com.talnodex.customer.detail.CustomerDetailActivity", false, CustomerDetailActivity.class);
  }

  @Override
  public void attach(Linker linker)
  {
    presenterBinding = (Binding<ICustomerDetailPresenter>)linker.requestBinding("com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter", CustomerDetailActivity.class, getClass().getClassLoader());
    activityBinding = (Binding<UserTrackActivity>)linker.requestBinding("members/com.talnodex.activity.UserTrackActivity", CustomerDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(activityBinding);
  }

  @Override
  public CustomerDetailActivity get()
  {
    CustomerDetailActivity result = new CustomerDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CustomerDetailActivity object)
  {
    object.mPresenter = presenterBinding.get();
    // The presenter is set first, then the superclass members binding fills the inherited fields.
    activityBinding.injectMembers(object);
  }
}
