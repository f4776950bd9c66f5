/*
 * Reveals the optional address, website, birthday and social sections of the contact form on one
 * tap, logging the "gdxx" click first.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class ContactAddExpandClickListener implements View.OnClickListener {
    final ContactAddActivity activity;

    ContactAddExpandClickListener(ContactAddActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("gdxx");
        // Acts only while the address section is hidden, so taps after the first expansion do
        // nothing. Each section gets its container, its add button and one blank row, which addRow
        // adds using the add button's id and null data.
        if (activity.addrContainer.getVisibility() == View.GONE) {
            activity.addrContainer.setVisibility(View.VISIBLE);
            activity.addAddrBtn.setVisibility(View.VISIBLE);
            activity.addRow(R.id.add_addr, null);
            activity.websiteContainer.setVisibility(View.VISIBLE);
            activity.addWebsiteBtn.setVisibility(View.VISIBLE);
            activity.addRow(R.id.add_website, null);
            activity.birthdayContainer.setVisibility(View.VISIBLE);
            activity.addBirthdayBtn.setVisibility(View.VISIBLE);
            activity.addRow(R.id.add_birthday, null);
            activity.socialContainer.setVisibility(View.VISIBLE);
            activity.addSocialBtn.setVisibility(View.VISIBLE);
            activity.addRow(R.id.add_social, null);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            activity.moreBtn.setVisibility(View.INVISIBLE);
        }
    }
}
