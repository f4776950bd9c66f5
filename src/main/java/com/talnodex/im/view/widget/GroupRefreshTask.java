/*
 * Runnable that calls notifyDataSetChanged on the owning GroupEditView's adapter so its list
 * redraws.
 */
package com.talnodex.im.view.widget;

class GroupRefreshTask implements Runnable {
    final GroupEditView owner;

    GroupRefreshTask(GroupEditView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
