package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.ShowNormalFileActivity;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.FileUtils;

import java.io.File;

/**
 * Opens a notice attachment locally if its file exists, otherwise shows the generic file screen.
 */
class NoticeFileItemClickListener implements AdapterView.OnItemClickListener {

    final NoticeDetailActivity activity;

    NoticeFileItemClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The cast assumes every entry in the activity's attachment list is a normal file body.
        EMNormalFileMessageBody fileBody = activity.attachments.get(position);
        File file = new File(fileBody.getLocalUrl());
        Log.e("NoticeDetailActivity", "fileBody.getLocalUrl()" + fileBody.getLocalUrl());
        if (file.exists()) {
            FileUtils.openFile(file, activity);
            return;
        }

        activity.startActivity(new Intent(activity, ShowNormalFileActivity.class).putExtra("msgbody", fileBody));
    }
}
