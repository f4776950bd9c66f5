package com.talnodex.deprecated._customer.model;

/**
 * Customer contact data source that the common Dagger module can inject into
 * ChooseCustomerContactPresenter (it provides none); the presenter only checks that one is
 * present before it searches.
 */
public interface ICustomerContactDataManager {
}
