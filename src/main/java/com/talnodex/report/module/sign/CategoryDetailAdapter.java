/*
 * RecyclerView adapter that lists the employees of one attendance category, one row each, with
 * avatar, name, a description and a sign-in/sign-out time range. setData picks one TodayStatusBean
 * from a list by index and shows that bean's employee list. The same index is read again at bind
 * time to decide whether the description gets the R.string.chucha suffix. Rows are inflated by
 * inflateViewHolder and filled by bindEmployee, which gives each row a CategoryItemClickListener
 * that opens SignManagePersonalState for that employee. setData must run before any row is bound,
 * because binding reads statusBeans.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.entity.TodayStatusBean;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到管理分类详情(考勤管理)
 */
public class CategoryDetailAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so CategoryItemClickListener can use it to start the detail activity.
     */
    Context context;
    /**
     * Index into statusBeans of the category being shown; both setData and bindEmployee read it.
     */
    private int selectedIndex = 0;
    private List<TodayStatusBean> statusBeans;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData. Afterwards it is the list
     * object returned by getEmps, and clearData empties that same object in place.
     */
    private List<ReportEmployee> employees = new ArrayList<>();

    public CategoryDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmployee((CategoryDetailViewHolder) holder, position);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    public CategoryDetailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_signmanage_categorydetail, parent, false);
        return new CategoryDetailViewHolder(convertView);
    }

    /**
     * Fills one row and rebuilds its click listener on every bind, so the listener always carries
     * the employee now at this position.
     */
    public void bindEmployee(CategoryDetailViewHolder holder, int position) {
        ReportEmployee employee = employees.get(position);
        AvatarLoader.showUserAvatar(employee.getEmployeeCode(), holder.avatarImage, 40);
        holder.nameText.setText(employee.getEmployeeName());

        // Only the category whose type is the string "5" gets the extra text appended to the
        // description. Every other category shows getDesc unchanged.
        String stateText = "";
        //出差状态单独显示
        if ("5".equals(statusBeans.get(selectedIndex).getType())) {
            stateText = employee.getDesc() + StringResources.getString(R.string.chucha);
            holder.adText.setText(stateText);
        } else holder.adText.setText(employee.getDesc());

        // Falls back to the planned start time when no sign-in time exists, and treats the literal
        // text "null" as empty. For example, sign-in "" with start "09:00" shows "09:00".
        String signInTime = employee.getSignInTime();
        if( TextUtils.isEmpty(signInTime) ){
            signInTime = employee.getStartTime();
        }
        if( "null".equals(signInTime) ){
            signInTime = "";
        }

        // Same fallback for sign-out, using the planned end time.
        String signOutTime = employee.getSignOutTime();
        if( TextUtils.isEmpty(signOutTime) ){
            signOutTime = employee.getEndTime();
        }
        if( "null".equals(signOutTime) ){
            signOutTime = "";
        }

        // The time text stays blank only when both ends are empty. Otherwise a missing end leaves
        // its side blank: sign-in "08:55" and no sign-out gives "  08:55--".
        if ((TextUtils.isEmpty(signInTime)) && (TextUtils.isEmpty(signOutTime))) {
            holder.timeText.setText("");
        } else {
            signInTime = "  " + signInTime + "--" + signOutTime;
            holder.timeText.setText(signInTime);
        }
        holder.containerLayout.setOnClickListener(new CategoryItemClickListener(this, position, employee));
    }

    @Override
    public int getItemCount() {
        return this.employees.size();
    }

    /**
     * Replaces the category list and the selection, then shows that category's employees. An index
     * outside beans throws before anything is redrawn.
     */
    public void setData(List<TodayStatusBean> beans, int selectedIndex) {
        this.statusBeans = beans;
        this.selectedIndex = selectedIndex;
        this.employees = this.statusBeans.get(this.selectedIndex).getEmps();
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and redraws, so getItemCount drops to 0.
     */
    public void clearData() {
        this.employees.clear();
        notifyDataSetChanged();
    }
}
