/*
 * Runnable that sizes the group-notice bar to its text: one line gives 40dp, any other count gives
 * 52dp, converted to pixels with DeviceUtil.dip2px. After resizing, the activity moves its
 * quick-skip view below the notice.
 */
package com.talnodex.im.view;

import android.widget.RelativeLayout;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.DeviceUtil;

class GroupNoticeHeightTask implements Runnable {
    private final ChatActivity activity;

    GroupNoticeHeightTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // TextView returns 0 lines before layout, which falls into the 52dp branch.
            int lineCount = activity.noticeText.getLineCount();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.groupNoticeLayout.getLayoutParams();
            if (lineCount == 1) {
                layoutParams.height = DeviceUtil.dip2px(SOSApplication.getInstance(), 40.0f);
            } else {
                layoutParams.height = DeviceUtil.dip2px(SOSApplication.getInstance(), 52.0f);
            }
            activity.groupNoticeLayout.setLayoutParams(layoutParams);
            activity.moveQuickSkipBelowNotice();
        } catch (Exception e) {
        }
    }
}
