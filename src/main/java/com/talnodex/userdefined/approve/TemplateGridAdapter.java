/*
 * Binds each WorkTemplate to a grid cell showing its icon and name. An entry whose name equals the
 * tianjiamoban1 string and that has no template id gets a fixed local drawable instead of a server
 * icon.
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

class TemplateGridAdapter extends BaseListAdapter<WorkTemplate> {
    final LogTemplateDialog owner;

    public TemplateGridAdapter(LogTemplateDialog owner, Context context, List<WorkTemplate> data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, WorkTemplate item) {
        ImageView pic = (ImageView) holder.getConvertView().findViewById(R.id.iv_pic);
        // Both checks must hold; a real template that happens to share the name still loads its
        // server icon.
        if (StringResources.getString(R.string.tianjiamoban1).equals(item.getTemplateName())
                && item.getTemplateId() == null) {
            SOSApplication.getGlobalImageLoader().displayImage(
                    "drawable://2130839165", pic,
                    ImageOptions.create(DensityUtil2.dp2px(owner.activity, 10), R.drawable.work_daily_template_default));
        } else {
            // The template icon value is appended to the legacy server URL. Both branches use the
            // same image options, built from 10 dp in pixels and the default template drawable.
            SOSApplication.getGlobalImageLoader().displayImage(
                    ApiConfig.getLegacyServerUrl() + item.getTemplateIcon(), pic,
                    ImageOptions.create(DensityUtil2.dp2px(owner.activity, 10), R.drawable.work_daily_template_default));
        }
        TextView name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
        name.setText(item.getTemplateName());
    }
}
