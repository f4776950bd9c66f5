/*
 * Runnable that redraws the account status on AccountAndSecurityActivity after the binding request
 * fails.
 */
package com.talnodex.usercenter.activity;

class BindFailureRefreshTask implements Runnable {
    final AccountBindCallback owner;

    BindFailureRefreshTask(AccountBindCallback accountBindCallback) {
        owner = accountBindCallback;
    }

    @Override
    public void run() {
        owner.activity.refreshAccountStatusUI();
    }
}
