/*
 * Makes the fragment's phone row visible, reaching the fragment through the check task that posted
 * it.
 */
package com.talnodex.activity;

import android.view.View;

class ContactInfoFragmentShowTask implements Runnable {
    final ContactInfoFragmentCheckTask task;

    ContactInfoFragmentShowTask(ContactInfoFragmentCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.telLayout.setVisibility(View.VISIBLE);
    }
}
