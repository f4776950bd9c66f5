/*
 * Binds each WorkTemplate on one page of the template dialog to a grid cell, showing its icon and
 * its name. An entry named by the tianjiamoban1 string and with no templateId is treated as the
 * add-template cell and gets a bundled image. Any other entry uses its icon path on the legacy
 * server.
 */
package com.talnodex.userdefined.daily;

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

class TemplateGridAdapter extends BaseListAdapter<WorkTemplate>
{
    final DailyActivity dailyActivity;

    public TemplateGridAdapter(DailyActivity dailyActivity, Context context, List<WorkTemplate> list, int itemLayoutId)
    {
        super(context, list, itemLayoutId);
        this.dailyActivity = dailyActivity;
    }

    @Override
    public void convert(ViewHolder holder, WorkTemplate item)
    {
        ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.iv_pic);
        // Both conditions must hold, so a real template that happens to share the name still loads
        // its own icon.
        if (StringResources.getString(R.string.tianjiamoban1)
                .equals(item.getTemplateName())
                && item.getTemplateId() == null) {
            SOSApplication.getGlobalImageLoader()
                    .displayImage("drawable://2130839165", imageView, ImageOptions.create(
                            DensityUtil2.dpToPx(dailyActivity, 10), R.drawable.work_daily_template_default));
        }
        else
        {
            // The icon path is appended directly to the legacy server URL, so it must be relative
            // to that URL.
            SOSApplication.getGlobalImageLoader()
                    .displayImage(ApiConfig.getLegacyServerUrl() + item.getTemplateIcon(), imageView, ImageOptions.create(
                            DensityUtil2.dpToPx(dailyActivity, 10), R.drawable.work_daily_template_default));
        }

        TextView tv = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
        tv.setText(item.getTemplateName());
    }
}
