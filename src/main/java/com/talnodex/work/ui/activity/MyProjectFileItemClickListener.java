/*
 * Opens MyProjectShowImageActivity at the tapped file's position, passing the file list through a
 * static field and the project and position as intent extras.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MyProjectFileItemClickListener implements AdapterView.OnItemClickListener {
    MyProjectFileItemClickListener(MyProjectDetailFileActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The list goes through a static field instead of the intent, and it must be set before
        // the launch so the viewer finds it on start.
        MyProjectShowImageActivity.projectImages = activity.files;
        Intent intent = new Intent(activity, MyProjectShowImageActivity.class);
        intent.putExtra("myproject_intent_project", activity.project);
        intent.putExtra("pager_position", position);
        // The result comes back to the file activity under request code 18.
        activity.startActivityForResult(intent, 18);
    }

    final MyProjectDetailFileActivity activity;
}
