/*
 * Task for one countdown tick: it disables the refresh/apply button and shows the remaining
 * seconds in its label. For example, seconds 5 gives a label that starts with "5s".
 */
package com.talnodex.user.view.joinEnt;

class CountdownRunnable implements Runnable {
    final int seconds;
    final ApplyStatusActivity activity;

    CountdownRunnable(ApplyStatusActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        activity.btRefreshOrApply.setEnabled(false);
        activity.btRefreshOrApply.setText(seconds + "s重新刷新");
    }
}
