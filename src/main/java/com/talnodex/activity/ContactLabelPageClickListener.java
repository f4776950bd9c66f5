/*
 * Opens the label picker for one row of the contact form. The row's section, given by its add
 * button id, picks both the click event to log and the page id passed on for tracking. The picker
 * is started for a result with request code 200.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class ContactLabelPageClickListener implements View.OnClickListener {
    final ContactAddActivity activity;
    /**
     * labelType is one of the R.id.add_* ids checked in trackLabelType.
     */
    int labelType,position;

    public ContactLabelPageClickListener(ContactAddActivity activity, int labelType, int position) {
        this.activity = activity;
        this.labelType = labelType;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String activityName = trackLabelType(labelType);

        Intent i = new Intent(activity.context, ContactLabelActivity.class);
        i.putExtra(UserTrackActivity.INTENT_USER_TRACK_PAGE_ID,activityName);
        i.putExtra("id", labelType);
        i.putExtra("pos", position);
        activity.startActivityForResult(i, 200);
    }

    private String trackLabelType(int labelType) {
        // An id outside the seven listed sections logs no click and yields an empty page id. Each
        // listed id logs its own event; for example R.id.add_mail logs "yxlx" and returns
        // "yxlxxz".
        String activityName = "";
        switch (labelType) {
            case R.id.add_phone:
                UserTrack.trackClick("dhlx");
                activityName="dhlxxz";
                break;
            case R.id.add_mail:
                UserTrack.trackClick("yxlx");
                activityName="yxlxxz";
                break;
            case R.id.add_dep:
                UserTrack.trackClick("bmlx");
                activityName="bmlxxz";
                break;
            case R.id.add_addr:
                UserTrack.trackClick("dzlx");
                activityName="dzlxxz";
                break;
            case R.id.add_website:
                UserTrack.trackClick("wzlx");
                activityName="wzlxxz";
                break;
            case R.id.add_birthday:
                UserTrack.trackClick("srlx");
                activityName="srlxxz";
                break;
            case R.id.add_social:
                UserTrack.trackClick("sjlx");
                activityName="sjlxxz";
                break;
        }
        return activityName;
    }
}
