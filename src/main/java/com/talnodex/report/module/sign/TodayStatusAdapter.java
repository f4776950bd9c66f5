/*
 * Shows one card per today-status category, with a title of label and head count, plus up to six
 * employee avatars. Binding reuses and trims the avatar views already inside a recycled card. Each
 * card then gets a share listener on its clock icon and a category listener on the whole row. The
 * statuses list is the one handed in, and clearStatuses empties it in place.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.entity.TodayStatusBean;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;
import com.talnodex.StringResources;

import java.util.List;

public class TodayStatusAdapter extends RecyclerView.Adapter {
    Context context;
    List<TodayStatusBean> statuses;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so every holder here is a TodayStatusViewHolder.
        bindItemHolder((TodayStatusViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TodayStatusAdapter(List<TodayStatusBean> statuses, Context context) {
        this.statuses = statuses;
        this.context = context;
    }

    public TodayStatusViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // 使用 LayoutInflater 加载布局文件
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.signmanage_today_listitem, parent, false);
        return new TodayStatusViewHolder(itemView);
    }

    public void bindItemHolder(TodayStatusViewHolder holder, int position) {
        // 获取当前位置的数据对象
        TodayStatusBean bean = statuses.get(position);

        // 设置标题文本
        int employeeCount = bean.getEmps().size();
        // For a bean labelled X with 3 employees, the title is "X | 3" followed by the ren string.
        String titleText = bean.getLabel() + " | " + employeeCount + StringResources.getString(R.string.ren);
        holder.titleView.setText(titleText);  // 设置标题

        // 设置点击事件
        holder.clockView.setOnClickListener(new TodayStatusReportClickListener(this, bean));

        // 设置分类点击事件，启动新的 Activity
        Context context = this.context;
        // The position is fixed when the row is bound and is used later as the selected index.
        holder.itemLayout.setOnClickListener(new TodayStatusCategoryClickListener(this, bean, context, position));

        // 移除多余的头像视图
        while (holder.gridLayout.getChildCount() > employeeCount) {
            // Trimming from the end keeps the first children for reuse; a card that had 5 avatars,
            // rebound to a bean with 2, loses its last 3.
            holder.gridLayout.removeViewAt(holder.gridLayout.getChildCount() - 1);
        }

        // 遍历员工数据，填充 gridLayout
        for (int index = 0; index < 6; index++) {
            // Slots past the employee count are skipped; their leftover views from an earlier,
            // larger category were removed above.
            if (bean.getEmps().size() > index) {
                // The loop stops at index 5, so at most six employees get an avatar, however many
                // the bean holds.
                ReportEmployee employee = bean.getEmps().get(index);
                View employeeItemView;

                // 如果 gridLayout 已经有足够的视图，复用已有视图
                if (holder.gridLayout.getChildCount() > index) {
                    // Existing child views are reused in order, and only their name and avatar are
                    // rewritten.
                    employeeItemView = holder.gridLayout.getChildAt(index);
                } else {
                    // 否则，创建新的视图并添加到 gridLayout
                    employeeItemView = LayoutInflater.from(SOSApplication.getAppContext())
                            .inflate(R.layout.recycler_view_report_grid_adapter_insign, null, false);

                    // 设置视图布局参数
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DateFormatHelper.dpToPx(this.context, 50.0F), -1);
                    // Each new avatar cell is 50dp wide, and -1 for the height is MATCH_PARENT.
                    holder.gridLayout.addView(employeeItemView, layoutParams);
                }

                // 设置员工名字和头像
                TextView employeeNameView = (TextView) employeeItemView.findViewById(R.id.tv_iv_work_execute_head);
                employeeNameView.setText(employee.getEmployeeName());

                ImageView avatarView = (ImageView) employeeItemView.findViewById(R.id.iv_work_execute_head_icon);
                // The avatar is looked up by employee code, not by name.
                AvatarLoader.showUserAvatar(employee.getEmployeeCode(), avatarView, 35);
            }
        }
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public void setStatuses(List<TodayStatusBean> statuses) {
        // The list reference is replaced rather than copied, so later changes made by the caller
        // to that list show up on the next bind.
        this.statuses = statuses;
        this.notifyDataSetChanged();
    }

    public void clearStatuses() {
        // This empties the caller's list object itself, and any listener holding the same list
        // sees it empty.
        statuses.clear();
        this.notifyDataSetChanged();
    }
}
