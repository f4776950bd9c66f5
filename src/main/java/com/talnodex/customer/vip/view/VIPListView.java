package com.talnodex.customer.vip.view;

import com.talnodex.customer.vip.VIPPageView;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;

/**
 * The VIP list screen as VIPListPresenter drives it: a paged list of VIP customers.
 */
public interface VIPListView extends VIPPageView<VIPCustomer> {
}
