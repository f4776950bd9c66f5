/*
 * Opens a notice attachment when its row is tapped on the preview screen. The tapped position
 * indexes the preview activity's attachment list, and a file message body is built from that
 * attachment's path. The file at the body's local URL is then opened directly, or handed to
 * ShowNormalFileActivity when it is not on the device.
 */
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

class AttachmentClickListener implements AdapterView.OnItemClickListener {
    final NoticePreviewActivity preview;

    AttachmentClickListener(NoticePreviewActivity activity) {
        this.preview = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        EMNormalFileMessageBody fileBody = new EMNormalFileMessageBody(
                new File(preview.noticeCommitInfo.getAttachmentData().get(position).getPath()));
        File file = new File(fileBody.getLocalUrl());

        Log.e("NoticePreviewActivity", "fileBody.getLocalUrl()" + fileBody.getLocalUrl());
        // The existence check is made on the body's local URL, not on the attachment path the body
        // was built from.
        if (file.exists()) {
            FileUtils.openFile(file, preview);
        } else {
            preview.startActivity(new Intent(preview, ShowNormalFileActivity.class).putExtra("msgbody", fileBody));
        }
    }
}
