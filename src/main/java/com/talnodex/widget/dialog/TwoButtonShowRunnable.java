/*
 * Posted by TwoButtonDialog.show(); on the UI thread it shows the wrapped Dialog through
 * VdsAgent.showDialog whenever that Dialog is non-null.
 */
package com.talnodex.widget.dialog;

import android.app.Dialog;

import com.growingio.android.sdk.agent.VdsAgent;

class TwoButtonShowRunnable implements Runnable {
    final TwoButtonDialog dialog;
    TwoButtonShowRunnable(TwoButtonDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void run() {
        if(this.dialog.dialog instanceof Dialog ){ VdsAgent.showDialog(this.dialog.dialog); }else {this.dialog.dialog.show(); }
    }
}
