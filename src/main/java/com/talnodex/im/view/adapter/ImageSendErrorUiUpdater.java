/*
 * Shows a failed image send on its row. The progress views are hidden, the status view's
 * visibility follows the role setting, and a connection-failure toast follows.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;

class ImageSendErrorUiUpdater implements Runnable {

    final ImageSendCallback task;

    ImageSendErrorUiUpdater(ImageSendCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.holder.progressBar.getTag().equals(task.position)) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
            // When the role is allowed, the failure marker stays hidden; otherwise it is shown.
            if (ApiConfig.isRoleAllowed()) {
                task.holder.statusView.setVisibility(View.GONE);
            } else {
                task.holder.statusView.setVisibility(View.VISIBLE);
            }
        }
        // The toast does not depend on the tag check, so it appears even for a recycled row.
        ImTools.showConnectFailToast(task.chat.activity, ApiConfig.isRoleAllowed());
    }

}
