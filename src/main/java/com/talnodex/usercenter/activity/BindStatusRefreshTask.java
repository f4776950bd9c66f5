/*
 * Runnable that redraws the account status on AccountAndSecurityActivity after the binding list
 * has been stored.
 */
package com.talnodex.usercenter.activity;

class BindStatusRefreshTask implements Runnable {
    final AccountBindCallback owner;

    BindStatusRefreshTask(AccountBindCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.activity.refreshAccountStatusUI();
    }
}
