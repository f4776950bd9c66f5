package com.talnodex.usercenter.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.PersonalDesignActivity;

/**
 * Opens the personal design (look and feel) screen from the settings page.
 */
class PersonalDesignClickListener implements View.OnClickListener {
    final PersonalSettingActivity activity;

    PersonalDesignClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.startActivity(new Intent(activity, PersonalDesignActivity.class));
    }
}
