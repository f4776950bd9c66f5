/*
 * Item-click handler for the project list. It records the tapped row as the activity's
 * selectedProject and opens MyProjectDetailMoreActivity with that project. It expects a result
 * back under request code 5.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ProjectItemClickListener implements AdapterView.OnItemClickListener
{
    final MyProjectActivity activity;

    ProjectItemClickListener(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);

        // Tracked rows are counted from 1, so the first row (i = 0) is reported as 1.
        UserTrack.trackListSelectRow("lb", i + 1);

        this.activity.selectedProject = this.activity.projectAdapter.getProjectAt(i);
        Intent intent = new Intent(this.activity, MyProjectDetailMoreActivity.class);
        intent.putExtra("myproject_intent_project", this.activity.selectedProject);
        // The result returns through the activity's onActivityResult with request code 5, which
        // the activity must match to handle it.
        this.activity.startActivityForResult(intent, 5);
    }
}
