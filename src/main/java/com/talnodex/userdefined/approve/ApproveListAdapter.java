/*
 * Binds each TemplateData of ApproveActivity's approval list to one row. For each row it loads the
 * template icon from the legacy server and sets the status text from the activity. It then builds
 * the title from the abbreviated employee name and the template name, highlights rows whose next
 * approver is the current user, and shows either a draft marker or the creation date. Every bind
 * attaches a new ApproveItemClickListener for the item being bound, so a click always acts on the
 * row's current data.
 */
package com.talnodex.userdefined.approve;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class ApproveListAdapter extends BaseListAdapter<TemplateData> {
    final ApproveActivity activity;

    public ApproveListAdapter(ApproveActivity activity, Context context, List list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, TemplateData templateData) {

        // The icon URL is the legacy server base joined to the template's icon path, with
        // R.drawable.work_approval_leave passed to ImageOptions.
        SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.getLegacyServerUrl() + templateData.summary.template.getTemplateIcon(),
                (ImageView) holder.getView(R.id.icon), ImageOptions.create(R.drawable.work_approval_leave));

        // Only the row at position 0 shows the top divider.
        holder.setVisible(R.id.top_line, holder.getPosition() == 0);
        // This default status text is replaced below when the row waits on the current user.
        holder.setText(R.id.status, activity.getStatusText(templateData));

        String templateName = templateData.summary.template.getTemplateName();
        // The title is the abbreviated employee name, then R.string.de, then the template name,
        // then R.string.shenqing.
        templateName = activity.abbreviateName(templateData.empName) + StringResources.getString(R.string.de) + templateName + StringResources.getString(R.string.shenqing);
        // For status "0", the code under extend.nextFlow.code is compared with the current user's
        // employee code. A match switches the status to R.string.dengdaiwoshenpi in orange. No
        // match, or no nextFlow, leaves it grey.
        if ("0".equals(templateData.status)) {
            String empCode = "";
            // The check expects extend to be a JSON object, and it reads nextFlow only when it is
            // present.
            if (templateData.extend != null && templateData.extend.getAsJsonObject().getAsJsonObject("nextFlow") != null) {
                empCode = templateData.extend.getAsJsonObject().getAsJsonObject("nextFlow").get("code").getAsString();
            }
            if (UserInfo.getUserInfo().getEmpCode().equals(empCode)) {
                holder.setText(R.id.status, StringResources.getString(R.string.dengdaiwoshenpi));
                holder.setTextColor(R.id.status, Color.parseColor("#E15E15"));
            } else {
                holder.setTextColor(R.id.status, Color.parseColor("#999999"));
            }
        } else {
            holder.setTextColor(R.id.status, Color.parseColor("#999999"));
        }
        holder.setText(R.id.templateName, templateName);

        // An empty detailId marks a draft, shown as R.string.caogao in orange. Otherwise
        // createTime is read as epoch milliseconds and formatted as yyyy.MM.dd in grey.
        if (TextUtils.isEmpty(templateData.detailId)) {
            holder.setText(R.id.date, StringResources.getString(R.string.caogao));
            holder.setTextColor(R.id.date, Color.parseColor("#E15E15"));
        } else if (!TextUtils.isEmpty(templateData.createTime)) {
            Date date = new Date(Long.valueOf(templateData.createTime));
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            String dataString = format.format(date);
            holder.setTextColor(R.id.date, Color.parseColor("#999999"));
            holder.setText(R.id.date, dataString);
        }
        holder.getConvertView().setOnClickListener(new ApproveItemClickListener(activity, templateData));
    }
}
