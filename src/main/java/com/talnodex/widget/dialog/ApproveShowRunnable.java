/*
 * Posted by ApproveDialog.show(); on the UI thread it shows the wrapped Dialog, going through
 * VdsAgent.showDialog whenever that Dialog is non-null.
 */
package com.talnodex.widget.dialog;

import android.app.Dialog;

import com.growingio.android.sdk.agent.VdsAgent;

class ApproveShowRunnable implements Runnable {
    final ApproveDialog dialog;
    ApproveShowRunnable(ApproveDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void run() {
        if(this.dialog.dialog instanceof Dialog ){ VdsAgent.showDialog(this.dialog.dialog); }else {this.dialog.dialog.show(); }
    }
}
