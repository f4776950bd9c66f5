/*
 * Opens a dialog listing the device changes of the timeline entry whose view was clicked. The
 * entry arrives as the clicked view's tag, which TimeLineAdapter sets before attaching this one
 * shared listener, so a single instance serves every row. Tapping ok closes the dialog through
 * DeviceDialogDismissListener; tapping a row hands that change's point id to the hosting activity
 * and closes it through DeviceItemClickListener.
 */
package com.talnodex.report.module.location;

import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.waiqin.R;

class DeviceDialogClickListener implements View.OnClickListener {
    final TimeLineAdapter adapter;

    DeviceDialogClickListener(TimeLineAdapter adapter) {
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
            View view = View.inflate(adapter.context, R.layout.fragment_timeline_device_dialog, null);
            view.findViewById(R.id.ok).setOnClickListener(new DeviceDialogDismissListener(this, dialog));
            ((TextView) view.findViewById(R.id.title)).setText(StringResources.getString(R.string.genghuanshebei)
                    + entity.getChangeDevice().size() + StringResources.getString(R.string.ci));
            // FEATURE_NO_TITLE has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            // The list adapter and the item listener both read entity.getChangeDevice(), so a
            // tapped row position indexes the same record that row shows.
            listView.setAdapter(new DeviceDialogAdapter(this.adapter, this.adapter.context, entity.getChangeDevice(), R.layout.fragment_timeline_device_dialog_item));
            listView.setOnItemClickListener(new DeviceItemClickListener(this, entity, dialog));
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
