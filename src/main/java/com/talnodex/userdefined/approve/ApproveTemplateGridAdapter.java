/*
 * Fills one page of the approval template dialog's grid, giving each WorkTemplate tile an icon and
 * its name. The entry whose name is R.string.tianjiamoban1 and whose id is null gets a drawable
 * URI. Every other tile loads its icon from the legacy server. Both paths pass a 10dp radius,
 * converted to pixels, and work_daily_template_default to ImageOptions.
 */
package com.talnodex.userdefined.approve;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

class ApproveTemplateGridAdapter extends BaseListAdapter<WorkTemplate> {

    final ApproveActivity activity;

    /**
     * The raw List is handed to the generic base class, hence the unchecked suppression, so every
     * element must be a WorkTemplate.
     */
    @SuppressWarnings("unchecked")
    public ApproveTemplateGridAdapter(ApproveActivity activity, Context context,
                                List items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder,
                  WorkTemplate item) {
        // Both views are found on the convert view with findViewById rather than through the
        // holder's getView.
        ImageView icon = (ImageView) viewHolder.getConvertView()
                .findViewById(R.id.iv_pic);
        // the "add template" entry has no template id and shows a local icon
        if (StringResources.getString(R.string.tianjiamoban1).equals(item.getTemplateName()) && item.getTemplateId() == null) {
            SOSApplication.getGlobalImageLoader().displayImage("drawable://2130839165", icon,
                    ImageOptions.create(DensityUtil2.dip2px(this.activity, 10.0F), R.drawable.work_daily_template_default));
        } else {
            SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.getLegacyServerUrl() + item.getTemplateIcon(), icon,
                    ImageOptions.create(DensityUtil2.dip2px(this.activity, 10.0F), R.drawable.work_daily_template_default));
        }
        ((TextView) viewHolder.getConvertView().findViewById(R.id.tv_name))
                .setText(item.getTemplateName());
    }
}
