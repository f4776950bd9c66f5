/*
 * Runnable that calls owner.search with the text captured at construction, so the search uses the
 * text as it was when posted.
 */
package com.talnodex.visit.activity;

class TextUpdateTask implements Runnable {
    final ScheduleDetailProsOrCus owner;
    final String text;

    TextUpdateTask(ScheduleDetailProsOrCus owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.search(text);
    }
}
