/*
 * Binds rows of SendByMeApproveFragment's approval list. Like the main approval adapter, it loads
 * the icon, sets the status text, marks drafts or shows the creation date, and attaches a click
 * listener. The name prefix and the waiting-on-me highlight apply only when fragment.type is "2";
 * for other types the row shows the bare template name and the status colour is not set.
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
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class SendByMeApproveAdapter extends BaseListAdapter<TemplateData> {
    final SendByMeApproveFragment fragment;

    public SendByMeApproveAdapter(SendByMeApproveFragment fragment, Context context, List list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, TemplateData templateData) {
        // This measures only the displayImage call, and the next line logs the elapsed
        // milliseconds at error level under the SendByMeApproveFragment tag.
        long start = System.currentTimeMillis();
        SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.getLegacyServerUrl() + templateData.summary.template.getTemplateIcon(),
                (ImageView) holder.getView(R.id.icon), ImageOptions.create(R.drawable.work_approval_leave));
        Logger.error("SendByMeApproveFragment", "Lasts ----" + (System.currentTimeMillis() - start));

        holder.setVisible(R.id.top_line, holder.getPosition() == 0);
        holder.setText(R.id.status, fragment.getStatusText(templateData));

        String templateName = templateData.summary.template.getTemplateName();
        // For type "2" the title becomes trimId(empName), then R.string.de, then the template
        // name, then R.string.shenqing, and the row is checked for whether it waits on the current
        // user.
        if ("2".equals(fragment.type)) {
            templateName = fragment.trimId(templateData.empName) + StringResources.getString(R.string.de) + templateName + StringResources.getString(R.string.shenqing);
            if ("0".equals(templateData.status)) {
                String empCode = "";
                // This expects extend to be a JSON object and reads nextFlow only when it is
                // present. Its code is compared with the user's employee code, and a match shows
                // R.string.daishenpi in orange.
                if (templateData.extend != null && templateData.extend.getAsJsonObject().getAsJsonObject("nextFlow") != null) {
                    empCode = templateData.extend.getAsJsonObject().getAsJsonObject("nextFlow").get("code").getAsString();
                }
                if (UserInfo.getUserInfo().getEmpCode().equals(empCode)) {
                    holder.setText(R.id.status, StringResources.getString(R.string.daishenpi));
                    holder.setTextColor(R.id.status, Color.parseColor("#E15E15"));
                } else {
                    holder.setTextColor(R.id.status, Color.parseColor("#999999"));
                }
            } else {
                holder.setTextColor(R.id.status, Color.parseColor("#999999"));
            }
        }
        holder.setText(R.id.templateName, templateName);

        // An empty detailId means a draft, shown as R.string.caogao in orange. Otherwise
        // createTime, in epoch milliseconds, is formatted as yyyy.MM.dd in grey.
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
        holder.getConvertView().setOnClickListener(new SendByMeItemClickListener(fragment, templateData));
    }
}
