/*
 * Checks the text typed into AboutActivity's password dialog. On a match it copies the app's
 * databases directory to aAppBackup on external storage, on a background thread. On a mismatch it
 * shows WrongPasswordToast instead.
 */
package com.talnodex.userdefined.about;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

class PasswordDialogListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;
    final EditText passwordInput;

    PasswordDialogListener(AboutActivity activity, EditText passwordInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        String passwordStr = passwordInput.getText().toString();
        // The input must equal a fixed string exactly, with no trimming; empty input counts as
        // wrong.
        if (TextUtils.isEmpty(passwordStr) || !"PASSWORD_PLACEHOLDER".equals(passwordStr)) {
            activity.runOnUiThread(new WrongPasswordToast(this));
            return;
        }
        // 将数据库目录复制到外部存储
        File sourceFile = new File("/data/data/" + activity.context.getPackageName() + "/databases");
        // Both paths are built as plain strings: the source is the databases folder under
        // /data/data for this package, and the target sits at the root of external storage.
        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aAppBackup");

        activity.copyFileInBackground(sourceFile, targetFile);
    }
}
