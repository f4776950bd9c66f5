/*
 * Lists today's attendance groups, one row per TodayStatusBean, each with a title showing the head
 * count and up to six employee avatars. One authority handler is fetched in the constructor and
 * passed to every holder, where AuthorityBinder.bind processes the annotated clock icon. Tapping
 * the clock icon opens the group's employees through ReportLauncher. Tapping the row opens
 * SignManageCategoryActivity with the whole list and the tapped index. Avatar views are kept on
 * recycled holders and reused across binds.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.application.SOSApplication;
import com.talnodex.lib.authority.inject.AuthorityBinder;
import com.talnodex.lib.authority.inject.AuthorityHandler;
import com.talnodex.lib.authority.provider.AuthorityContext;
import com.talnodex.lib.authority.annotation.AuthorityRule;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.ReportLauncher;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.entity.TodayStatusBean;
import com.talnodex.util.DateUtil2;
import com.talnodex.visit.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SignTodayEmpStatusListAdapter extends RecyclerView.Adapter<SignTodayEmpStatusListAdapter.ViewHolder> {
    private List<TodayStatusBean> items;
    private AuthorityHandler authority;
    private  Context context;

    public SignTodayEmpStatusListAdapter(List<TodayStatusBean> items, Context context) {
        this.items = items;
        this.context = context;
        // Fetched once here; onCreateViewHolder passes it to each new holder.
        authority = AuthorityContext.getHandler(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes2.signmanage_today_listitem, parent, false);
        return new ViewHolder(view, authority);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TodayStatusBean item = items.get(position);

        int personCount = item.getEmployees().size();
        // Example: a group titled "Late" with 3 employees reads "Late | 3" followed by the ren
        // string.
        String title = item.getTitle() + " | " + personCount + ResourceUtils.getString(AppResources.StringIds.ren);

        viewHolder.title.setText(title);
        viewHolder.signmanage_todaylistitem_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Passes the group's own employee list directly, with no copy.
                List<ReportEmployee> emps = item.getEmployees();
                ReportLauncher.showEmployees(context, emps);
            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if("4".equals(item.getStatusCode())) {

                } else if("1".equals(item.getStatusCode())){

                } else if("0".equals(item.getStatusCode())) {

                } else if("5".equals(item.getStatusCode())) {

                } else if("6".equals(item.getStatusCode())) {


                }
                // The whole list goes through a static setter rather than the intent, and only the
                // tapped position travels as the selectIndex extra. The raw cast requires items to
                // be an ArrayList at runtime.
                Intent intent = new Intent(context, SignManageCategoryActivity.class);
                SignManageCategoryActivity.setData((ArrayList)items);
                intent.putExtra("selectIndex", position);
                context.startActivity(intent);
            }
        });

        // Reuses avatar views already added to the container and inflates only missing ones, up to
        // six. When a recycled row had more avatars than this group has people, the extra children
        // are removed.
        int empCount = item.getEmployees().size();
        if(viewHolder.avatarContainer.getChildCount() > empCount) {
            viewHolder.avatarContainer.removeViews(empCount, viewHolder.avatarContainer.getChildCount() - empCount);
        }
        // Example: 8 employees with 6 existing children removes nothing and shows the first six. 2
        // employees after a row with 5 children keeps indexes 0 and 1.
        for(int i = 0; i < 6; i++) {
            if(item.getEmployees().size() > i) {
                ReportEmployee emp = item.getEmployees().get(i);
                View tempView;
                if(viewHolder.avatarContainer.getChildCount() > i) {
                    tempView = viewHolder.avatarContainer.getChildAt(i);
                } else {
                    // Inflated with no parent, so the layout params for each new avatar are set
                    // explicitly at addView: 50dp wide and full height.
                    tempView = LayoutInflater.from(SOSApplication.getAppContext()).inflate(AppResources.LayoutRes2.recycler_view_report_grid_adapter_insign, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DateUtil2.dp2px(context, 50), LinearLayout.LayoutParams.MATCH_PARENT);
                    viewHolder.avatarContainer.addView(tempView, params);
                }
                // Name and avatar are reset on every bind, whether the child view was reused or
                // just inflated.
                TextView headText = (TextView) tempView.findViewById(AppResources.IdRes.tv_iv_work_execute_head);
                headText.setText(emp.getEmployeeName());
                ImageView avatar = (ImageView) tempView.findViewById(AppResources.IdRes.iv_work_execute_head_icon);
                ImageLoader.load(emp.getAvatarUrl(), avatar);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TodayStatusBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Clears the caller's list object itself, since the adapter stores the reference it was given.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout avatarContainer;
        public final LinearLayout bottomContainer;
        @AuthorityRule(action = "CREATE", value = "F_BIDA")
        public final ImageView signmanage_todaylistitem_clock;
        public final ImageView moreIcon;
        public final LinearLayout itemLayout;

        /**
         * The authority handler comes from the adapter, so all holders share the one fetched in
         * its constructor.
         */
        public ViewHolder(View itemView, AuthorityHandler authority) {
            super(itemView);
            title = (TextView) itemView.findViewById(AppResources.IdRes.signmanage_todaylistitem_title);
            signmanage_todaylistitem_clock = (ImageView) itemView.findViewById(AppResources.IdRes.signmanage_todaylistitem_clock);

            moreIcon = (ImageView) itemView.findViewById(AppResources.IdRes.signmanage_todaylistitem_more);
            avatarContainer = (LinearLayout) itemView.findViewById(AppResources.IdRes.bottomLinear);
            // Looks up the same view id as avatarContainer, so both fields refer to one layout.
            bottomContainer = (LinearLayout) itemView.findViewById(AppResources.IdRes.bottomLinear);

            itemLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.signmanage_todaylistitem);
            // Called after every field is assigned, so the annotated clock view is already set
            // when the handler processes this holder.
            AuthorityBinder.bind(this, authority);
        }
    }
}
