/*
 * Runnable that smoothly scrolls the owning ChatReceiverEditView's receivers container to the
 * position fixed at construction.
 */
package com.talnodex.im.view.widget;

class ReceiverScrollTask implements Runnable {
    final ChatReceiverEditView owner;
    final int position;

    ReceiverScrollTask(ChatReceiverEditView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.receiversContainer.smoothScrollToPosition(this.position);
    }
}
