/*
 * Binds one approval record to one row of the employee approval list and attaches that row's click
 * handler. `convert` loads the template icon from the legacy server and fills in the status, the
 * "name + template" label and the date. A pending record (status "0") whose next approver is the
 * logged-in employee gets a different status text and the highlight colour. The activity supplies
 * the status text and the shortened name, and it receives the clicks.
 */
package com.talnodex.userdefined.approve;

import android.annotation.SuppressLint;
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

class ApproveAdapter extends BaseListAdapter<TemplateData> {
    final ApproveByEmployeeActivity activity;


    public ApproveAdapter(ApproveByEmployeeActivity activity, Context context, List<TemplateData> list, int resourceId) {
        super(context, list, resourceId);
        this.activity = activity;
    }

    //自定义的空间渲染扔这里
    @Override
    public void convert(ViewHolder holder, TemplateData approve) {
        // The icon path stored on the template is relative, so it is joined to the legacy server
        // base URL; the work_approval_leave drawable is the default image for this load.
        String iconUrl = ApiConfig.getLegacyServerUrl() + approve.summary.template.getTemplateIcon();
        SOSApplication.getGlobalImageLoader().displayImage(iconUrl, (ImageView) holder.getView(R.id.icon),
                ImageOptions.withDefaultImage(R.drawable.work_approval_leave));

        // Only the row at position 0 shows the top divider, so a recycled view moved to another
        // position hides it again.
        holder.setVisible(R.id.top_line, holder.getPosition() == 0);//是第一条的话需要添加的样式

        //审批状态
        holder.setText(R.id.status, activity.getStatusText(approve));

        //审批结果
        String name = approve.empName, approveTitleName = approve.summary.template.getTemplateName(); //审批模版名称
        // The label is built from the shortened name, then R.string.de, then the template name,
        // then R.string.shenqing.
        name = activity.abbreviateName(name);
        String applyLabel = name + StringResources.getString(R.string.de) + approveTitleName + StringResources.getString(R.string.shenqing);
        // Only a status of "0" can get the highlight; every other status resets the colour to
        // grey, because recycled rows may carry the highlight from an earlier record.
        if ("0".equals(approve.status)) {
            String nextFlowCode = "";
            // The next approver's code is read from `extend.nextFlow.code` only when both `extend`
            // and `nextFlow` exist; otherwise it stays empty.
            if (approve.extend != null && approve.extend.getAsJsonObject().getAsJsonObject("nextFlow") != null) {
                nextFlowCode = approve.extend.getAsJsonObject().getAsJsonObject("nextFlow").get("code").getAsString();
            }
            // When the logged-in employee is the next approver, the activity's status text is
            // replaced with R.string.dengdaiwoshenpi in the highlight colour.
            if (((UserInfo.getUserInfo()).getEmpCode()).equals(nextFlowCode)) {
                holder.setText(R.id.status, StringResources.getString(R.string.dengdaiwoshenpi));
                holder.setTextColor(R.id.status, Color.parseColor("#E15E15"));
            } else {
                holder.setTextColor(R.id.status, Color.parseColor("#999999"));
            }
        } else {
            holder.setTextColor(R.id.status, Color.parseColor("#999999"));
        }
        holder.setText(R.id.templateName, applyLabel);
        // A record without a detailId is treated as a draft, and the date slot shows
        // R.string.caogao in the highlight colour instead of a date.
        if (TextUtils.isEmpty(approve.detailId)) {
            holder.setText(R.id.date, StringResources.getString(R.string.caogao));
            holder.setTextColor(R.id.date, Color.parseColor("#E15E15"));
        } else {
            if (!TextUtils.isEmpty(approve.createTime)) {
                // createTime is parsed as epoch milliseconds, so a non-numeric value makes
                // Long.valueOf throw. When createTime is empty, the date text and colour are not
                // set here.
                Date date = new Date(Long.valueOf(approve.createTime));
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                String createDateStr = format.format(date);
                holder.setTextColor(R.id.date, Color.parseColor("#999999"));
                holder.setText(R.id.date, createDateStr);
            }
        }

        // A new listener is built on every bind so that a click acts on the record now bound to
        // this row, not on one from an earlier use of the view.
        ApproveByEmployeeItemClickListener itemClickListener = new ApproveByEmployeeItemClickListener(activity, approve);
        holder.getConvertView().setOnClickListener(itemClickListener);
    }


}
