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
 * Opens a picked attachment directly when its file exists locally, otherwise hands it to the
 * generic file screen.
 */
class SendAttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final SendNoticeActivity activity;

    SendAttachmentItemClickListener(SendNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes the notice's attachment list, so it has to line up with the adapter
        // showing that list.
        EMNormalFileMessageBody fileBody = new EMNormalFileMessageBody(new File(activity.noticeInfo.getAttachmentData().get(position).getPath()));
        File file = new File(fileBody.getLocalUrl());
        Log.e("SendNoticeActivity", "fileBody.getLocalUrl()" + fileBody.getLocalUrl());
        // An existing local file is opened in place and the file screen is skipped.
        if (file.exists()) {
            FileUtils.openFile(file, activity);
            return;
        }
        // Fallback when the local file is absent; the message body travels to the file screen
        // under the key "msgbody".
        activity.startActivity(new Intent(activity, ShowNormalFileActivity.class).putExtra("msgbody", fileBody));
    }
}
