/*
 * Opens a dialog listing the outer-fence periods of the timeline entry whose view was clicked. The
 * entry comes from the clicked view's tag, set by TimeLineAdapter before it attaches this shared
 * listener, so one instance serves every row. The ok button closes the dialog through
 * FenceDialogDismissListener, and tapping a period reports its first point id and closes it
 * through FenceItemClickListener.
 */
package com.talnodex.report.module.location;

import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.waiqin.R;

class FenceDialogClickListener implements View.OnClickListener {
    final TimeLineAdapter adapter;

    FenceDialogClickListener(TimeLineAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A view without a tag skips everything, so no dialog is built.
        TimelineEntry entity = (TimelineEntry) v.getTag();
        if (entity != null) {
            Dialog dialog = new Dialog(adapter.context);
            View view = View.inflate(this.adapter.context, R.layout.fragment_timeline_fence_dialog, null);
            view.findViewById(R.id.ok).setOnClickListener(new FenceDialogDismissListener(this, dialog));
            // FEATURE_NO_TITLE must be requested before setContentView or the call
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            // The list adapter and the item listener share entity.getOuterFencePeriod(), so a
            // tapped position indexes the period that row shows.
            listView.setAdapter(new FenceDialogAdapter(this.adapter, this.adapter.context, entity.getOuterFencePeriod(), R.layout.fragment_timeline_fence_dialog_item));
            listView.setOnItemClickListener(new FenceItemClickListener(this, entity, dialog));
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }

            Display display = this.adapter.fragment.mActivity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Width is 80% and height 70% of the display width, e.g. a 1080 px wide display gives
            // 864 by 756 px.
            lp.width = ((int) (display.getWidth() * 0.8));
            lp.height = ((int) (display.getWidth() * 0.7));
            dialog.getWindow().setAttributes(lp);
        }
    }
}
