/*
 * Renders one cell of the template grid, an icon plus the template name, for one page of
 * ExamineTemplateDialog. An entry whose name equals R.string.tianjiamoban1 and whose templateId is
 * null is the "add template" entry, and its icon comes from a local drawable URI. All other icons
 * come from the legacy server. Both loads use 10dp rounding and the same default drawable.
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

class TemplateAdapter extends BaseListAdapter<WorkTemplate> {
    final ExamineTemplateDialog owner;

    public TemplateAdapter(ExamineTemplateDialog owner, Context context, List<WorkTemplate> list, int resourceId) {
        super(context, list, resourceId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, WorkTemplate workTemplate) {
        // Views are found through the convert view rather than the holder cache.
        ImageView typeIcon = (ImageView) holder.getConvertView().findViewById(R.id.iv_pic);

        // The same name-and-null-ID test is used in TemplateItemClickListener to open the template
        // chooser, so changing it here means changing it there.
        if (StringResources.getString(R.string.tianjiamoban1).equals(workTemplate.getTemplateName()) && workTemplate.getTemplateId() == null) {
            SOSApplication.getGlobalImageLoader().displayImage("drawable://2130839165",
                    typeIcon
                    , ImageOptions.create(DensityUtil2.dpToPx(owner.activity, 10.0F)
                            , R.drawable.work_daily_template_default));
        } else {
            // A real template's icon path is relative to the legacy server base URL.
            SOSApplication.getGlobalImageLoader().displayImage(
                    ApiConfig.getLegacyServerUrl() + workTemplate.getTemplateIcon(),
                    typeIcon
                    , ImageOptions.create(DensityUtil2.dpToPx(owner.activity, 10.0F)
                            , R.drawable.work_daily_template_default));
        }

        TextView text = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
        // The cell always shows the template name as stored, including for the add entry.
        text.setText(workTemplate.getTemplateName());
    }
}
