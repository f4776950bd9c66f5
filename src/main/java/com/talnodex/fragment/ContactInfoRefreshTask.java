/*
 * Runnable that starts the owning contact-info fragment's pull-to-refresh by calling autoRefresh
 * on its mPtrFrame.
 */
package com.talnodex.fragment;

class ContactInfoRefreshTask implements Runnable {

  final ContactInfoCustomerFragment owner;

  ContactInfoRefreshTask(ContactInfoCustomerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.mPtrFrame.autoRefresh();
  }
}
