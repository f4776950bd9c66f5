/*
 * Save-button handler for the customer-level screen. It opens a two-button alert: the primary
 * button saves through SaveLevelCallback and the secondary cancel button uses CancelSaveCallback.
 * Both callbacks receive this listener as their parent.
 */
package com.talnodex.work.ui.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class SaveLevelClickListener implements View.OnClickListener
{
    final CustomerLevelActivity activity;

    SaveLevelClickListener(CustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        DialogManager instance = DialogManager.getInstance(this.activity);
        // Nothing is saved by the click itself; saving starts only once the user confirms the
        // primary button.
        instance.showAlertWithSecondary(StringResources.getString(R.string.baocunshezhi), StringResources.getString(R.string.qingquerenshezhi_huofanhuijin), StringResources.getString(R.string.baocun), new SaveLevelCallback(this), StringResources.getString(R.string.quxiao), new CancelSaveCallback(this));
    }
}
