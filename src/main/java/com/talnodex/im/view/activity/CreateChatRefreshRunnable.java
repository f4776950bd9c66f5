/*
 * When run, scrolls the activity's selected-members list to the position that was fixed at
 * construction.
 */
package com.talnodex.im.view.activity;

class CreateChatRefreshRunnable implements Runnable {
    final int position;

    CreateChatRefreshRunnable(CreateChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final CreateChatActivity activity;

    @Override
    public void run() {
        this.activity.selectedRecyclerView.scrollToPosition(this.position);
    }
}
