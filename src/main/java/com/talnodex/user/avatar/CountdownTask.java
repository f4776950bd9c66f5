/*
 * Runnable that puts a verification button into its waiting state: disabled, gray, and labelled
 * with the remaining seconds.
 */
package com.talnodex.user.avatar;

import android.widget.TextView;

import com.talnodex.waiqin.R;

final class CountdownTask
implements Runnable {
    final int seconds;
    final TextView view;

    CountdownTask(TextView textView, int n) {
        this.view = textView;
        this.seconds = n;
    }

    @Override
    public void run() {
        this.view.setEnabled(false);
        this.view.setTextColor(InputViewUtils.appContext.getResources().getColor(R.color.text_hit));
        this.view.setBackgroundResource(R.drawable.round_rect_gray);
        // One run writes one label, for example seconds 30 gives "30" plus the fixed suffix, so a
        // falling count needs a new task for each tick.
        this.view.setText(this.seconds + "s\u540e\u91cd\u65b0\u83b7\u53d6");
    }
}
