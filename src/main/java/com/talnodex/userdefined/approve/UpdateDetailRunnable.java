/*
 * Refreshes the detail screen once detail data arrives. It sets up the comment fragment,
 * recomputes and stores the viewer's approval role, and updates the buttons for that role. The
 * title is set only when detail is present.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.StringResources;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;

class UpdateDetailRunnable implements Runnable {
    final TemplateData detail;
    final ApprovesDetailActivity activity;

    UpdateDetailRunnable(ApprovesDetailActivity activity, TemplateData detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void run() {
        activity.initCommentFragment();

        activity.approveRole = activity.getApproveRole();
        activity.updateButtons(activity.approveRole);
        // A null detail still refreshes the comment fragment and the buttons but leaves the title
        // unchanged.
        if (null != detail) {
            // The title is the employee name, then the de string, then the template name.
            String title = detail.empName + StringResources.getString(R.string.de)
                    + detail.summary.template.getTemplateName();
            activity.topTitleText.setText(title);
        }
    }
}
