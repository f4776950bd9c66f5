package com.talnodex.im.view.impl;

/**
 * Reloads the fragment's contacts: a group's members in mode 4 (the group settings' member list),
 * the given members (comma-separated login ids) in mode 5 (a project's members), else all
 * contacts; the result comes back through onGroupsLoaded.
 */
class ContactRefreshRunnable implements Runnable {
    private final ContactFragment fragment;

    ContactRefreshRunnable(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.presenter != null) {
            if (fragment.mode == 4 && fragment.group != null) {
                fragment.presenter.searchConversations(fragment.group.getImGroupId());
            } else if (fragment.mode == 5) {
                fragment.presenter.queryChats(false, 5, null, fragment.searchText);
            } else {
                fragment.presenter.loadAll();
            }
        }
    }
}
