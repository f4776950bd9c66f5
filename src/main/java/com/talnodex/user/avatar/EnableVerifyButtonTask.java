/*
 * Runnable that returns a verification button to its active state, the reverse of CountdownTask:
 * enabled, red text and background, and the fixed label from R.string.huoquyanzhengma.
 */
package com.talnodex.user.avatar;

import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

final class EnableVerifyButtonTask
implements Runnable {
    final TextView view;

    EnableVerifyButtonTask(TextView textView) {
        this.view = textView;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
        this.view.setTextColor(InputViewUtils.appContext.getResources().getColor(R.color.main_red));
        this.view.setBackgroundResource(R.drawable.round_rect_red);
        this.view.setText(StringResources.getString(R.string.huoquyanzhengma));
    }
}
