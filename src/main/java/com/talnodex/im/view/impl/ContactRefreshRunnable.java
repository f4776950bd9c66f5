package com.talnodex.im.view.impl;

/**
 * Reloads all contacts; the result comes back through onGroupsLoaded.
 */
class ContactRefreshRunnable implements Runnable {
    private final ContactFragment fragment;

    ContactRefreshRunnable(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.presenter != null) {
            fragment.presenter.loadAll();
        }
    }
}
