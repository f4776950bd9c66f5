/*
 * Shows one RecyclerView row per ReportEmployee with an avatar, a name and a stacked bar of
 * counts, either as work activity (reportType 0) or as attendance days (reportType 1).
 * computeMaxTotal finds the largest per-employee total for the current type, so every row's bar is
 * drawn against the same maximum; it runs in the constructor and in setEmployees. Binding builds
 * the bar segments from the same fields that computeMaxTotal sums. It also wires the detail icon,
 * the row tap (attendance only) and the look-more link, and decides badge and link visibility. The
 * setters for type, clickability and listener only change fields and do not rebind rows.
 */
package com.talnodex.report.module.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.lib.authority.inject.AuthorityBinder;
import com.talnodex.lib.authority.provider.AuthorityContext;
import com.talnodex.lib.authority.annotation.AuthorityRule;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.ReportLauncher;
import com.talnodex.report.config.ReportModeHelper;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.SignManagePersonalState;
import com.talnodex.report.module.sign.view.impl.AttendDetailActivity;
import com.talnodex.report.view.BadgeView;
import com.talnodex.report.view.ReportListItem;
import com.talnodex.report.view.StackBarView;
import com.talnodex.ResourceUtils;
import com.talnodex.visit.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProjectEmpStatusListAdapter extends RecyclerView.Adapter<ProjectEmpStatusListAdapter.ProjectEmpStatusViewHolder> {
    /**
     * Called when the look-more link, shown only under the tenth of exactly ten rows, is tapped.
     * If no listener is set, the tap does nothing.
     */
    public interface OnLookMoreListener {
        void onLookMore();
    }

    private List<ReportEmployee> employees;

    /**
     * 0 selects work-activity counts and 1 selects attendance days. With any other value every
     * employee's sum is 0, so maxTotal becomes 0 and no bar segments are built.
     */
    private int reportType = 0; // default type
    private boolean clickable = true;
    private OnLookMoreListener lookMoreListener;
    /**
     * The shared scale for all bars. When the list is null or empty it keeps whatever value the
     * previous computation left.
     */
    private int maxTotal;
    private Context context;

    /**
     * Starts false. The detail icon is shown only when this is true and clickable is set; the
     * constructor hands this object to AuthorityBinder.bind along with the context's handler.
     */
    @AuthorityRule(action = "CREATE", value = "F_BIDA")
    boolean hasDuang;

    public ProjectEmpStatusListAdapter(Context context, List<ReportEmployee> employees) {
        this.context = context;
        this.employees = employees;
        computeMaxTotal();
        // Runs after the list and maxTotal are set, so binding applies to a fully built adapter.
        AuthorityBinder.bind(this, AuthorityContext.getHandler(context));
    }

    /**
     * Worked example for type 0: visit 3, task 2, training 0, meeting 1 and not-finished 4 give
     * 10. A second employee totalling 7 leaves maxTotal at 10. Reset to 0 first only when there is
     * at least one employee.
     */
    private void computeMaxTotal() {
        if(employees != null && employees.size() > 0) {
            maxTotal = 0;
            for(ReportEmployee emp : employees) {
                int sum = 0;
                if(reportType == 0) {
                    sum = emp.getVisit()
                        + emp.getWorkTask()
                        + emp.getTraining()
                        + emp.getMeeting()
                        + emp.getNotFinishCount();
                } else if(reportType == 1) {
                    // The fifth attendance field depends on this mode flag. onBindViewHolder
                    // checks the same flag, so the total always matches the fields the bar shows.
                    if(ReportModeHelper.isEnabled()) {
                        sum = emp.getNormalDays()
                        + emp.getVacation()
                        + emp.getOutDays()
                        + emp.getAbsentDays()
                        + emp.getAbnormalDays();
                    }else {
                        sum = emp.getNormalDays()
                                + emp.getVacation()
                                + emp.getOutDays()
                                + emp.getAbsentDays()
                                + emp.getLateEarlyDays();
                    }
                }
                maxTotal = Math.max(maxTotal, sum);
            }
        }
    }

    /**
     * Only stores the value. maxTotal stays as computed for the old type until setEmployees runs,
     * and rows already on screen change only when rebound.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLookMoreListener(OnLookMoreListener lookMoreListener) {
        this.lookMoreListener = lookMoreListener;
    }

    @Override
    public ProjectEmpStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes2.recycler_view_report_list_adapter2, parent, false);
        return new ProjectEmpStatusViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProjectEmpStatusViewHolder viewHolder, int position) {
        final ReportEmployee employee = employees.get(position);
        ImageLoader.load(employee.getAvatarUrl(), viewHolder.headIcon);
        viewHolder.headText.setText(employee.getEmployeeName());
        List<ReportListItem> data = new ArrayList<>();
        // Only work-activity rows get the badge. Status 1 and 2 choose between two labels; every
        // other status hides a badge a recycled holder may still show.
        if(reportType == 0) {
            if (employee.getStatusType() == 1 || employee.getStatusType() == 2) {
                viewHolder.badge.setVisibility(View.VISIBLE);
                viewHolder.badge.setTargetView(viewHolder.headLayout);
                viewHolder.badge.setMargins(20,35,0,0);
                if(employee.getStatusType() == 1)
                    viewHolder.badge.setText(ResourceUtils.getString(AppResources.StringIds.qingjia));
                else
                    viewHolder.badge.setText(ResourceUtils.getString(AppResources.StringIds.chucha));
            }else{
                viewHolder.badge.setVisibility(View.GONE);
            }
            // Five segments in the same order and with the same fields as the type-0 sum, each
            // using the colour at the matching index.
            data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.baifang), employee.getVisit(), WorkTrackItem.projectColors[0]));
            data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.renwu), employee.getWorkTask(), WorkTrackItem.projectColors[1]));
            data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.peixun), employee.getTraining(), WorkTrackItem.projectColors[2]));
            data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.huiyi), employee.getMeeting(), WorkTrackItem.projectColors[3]));
            data.add(new ReportListItem(ProjectReportChartFragment.TITLE, employee.getNotFinishCount(), WorkTrackItem.projectColors[4]));
        }else if(reportType == 1) {
            // Vacation and out days share one segment, so there are four segments whose values
            // still add up to the type-1 total used for maxTotal. The normal-days segment has an
            // empty label.
            data.add(new ReportListItem("",   employee.getNormalDays(), WorkTrackItem.attendColors[0]));
            data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.qingjiachucha), employee.getVacation() + employee.getOutDays(), WorkTrackItem.attendColors[1]));
            data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.queqin), employee.getAbsentDays(), WorkTrackItem.attendColors[2]));
            if(ReportModeHelper.isEnabled()) {
                data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.yichangchuqin), employee.getAbnormalDays(), WorkTrackItem.attendColors[3]));
            }else {
                data.add(new ReportListItem(ResourceUtils.getString(AppResources.StringIds.chidaozaotui), employee.getLateEarlyDays(), WorkTrackItem.attendColors[3]));
            }
        }
        // Every row gets the same maxTotal, so bar lengths compare across employees rather than
        // each filling its own row.
        viewHolder.stackBar.setItems(data, maxTotal);

        // Both conditions must hold; otherwise the icon is hidden, which also resets a recycled
        // holder.
        if(clickable && hasDuang)
        {
            viewHolder.activeIcon.setVisibility(View.VISIBLE);
            viewHolder.activeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // showEmployees takes a list, so the single bound employee is wrapped in a new
                    // one-element list.
                    List<ReportEmployee> emps = new ArrayList<>();
                    emps.add(employee);
                    ReportLauncher.showEmployees(context, emps);
                }
            });
        }
        else {
            viewHolder.activeIcon.setVisibility(View.GONE);
        }

        // The row tap is attached only in attendance mode. It opens one of two detail screens
        // depending on the same mode flag used for the bar's fifth field.
        if(reportType == 1){
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(ReportModeHelper.isEnabled()) {
                        AttendDetailActivity.startWithEmployee(context, employee);
                    }else {
                        Intent intent = new Intent(context, SignManagePersonalState.class);
                        // The cast needs the ReportEmployee object to be Parcelable at runtime, or
                        // the tap throws ClassCastException.
                        intent.putExtra("emp", (Parcelable) employee);
                        context.startActivity(intent);
                    }
                }
            });
        }

        viewHolder.lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(lookMoreListener != null) {
                    lookMoreListener.onLookMore();
                }
            }
        });

        // With exactly ten employees, only position 9 (the last row) shows the link. With 9 or 11
        // employees no row shows it.
        if(getItemCount() == 10 && position == 9) {
            viewHolder.lookMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lookMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    /**
     * Recomputes maxTotal with the current reportType before notifying, so rebound rows use the
     * new scale.
     */
    public void setEmployees(List<ReportEmployee> employees) {
        this.employees = employees;
        computeMaxTotal();
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object that was passed in, so the caller's list is cleared too.
     * maxTotal is not recomputed.
     */
    public void clear() {
        employees.clear();
        notifyDataSetChanged();
    }

    static class ProjectEmpStatusViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView headIcon;
        public final TextView headText;
        public final RelativeLayout headLayout;
        public final StackBarView stackBar;
        public final ImageView activeIcon;
        public final BadgeView badge;
        public final TextView lookMore;

        public ProjectEmpStatusViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(AppResources.IdRes.ll_container);
            headIcon = (ImageView) itemView.findViewById(AppResources.IdRes.iv_work_execute_head_icon);
            headText = (TextView) itemView.findViewById(AppResources.IdRes.tv_iv_work_execute_head);
            stackBar = (StackBarView) itemView.findViewById(AppResources.IdRes.stackbar);
            activeIcon = (ImageView) itemView.findViewById(AppResources.IdRes.emp_active);
            // The badge is created in code with the application context instead of being found in
            // the layout. onBindViewHolder attaches it to headLayout through setTargetView when
            // needed.
            badge = new BadgeView(SOSApplication.getAppContext());
            badge.setTypeface(Typeface.DEFAULT);
            badge.setTextColor(Color.parseColor("#FFFFFF"));
            badge.setBadgeBackground(9, Color.parseColor("#666666"));
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            headLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.relative_head);
            lookMore = (TextView) itemView.findViewById(AppResources.IdRes.lookMore);
        }
    }
}
