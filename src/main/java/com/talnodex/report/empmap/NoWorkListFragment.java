/*
 * Lists employees who have no usable location in a vertical RecyclerView, with a divider between
 * rows. setEmployees hands the list to the adapter. Each row looks up the matching contact to show
 * an avatar and to enable its two taps: the row opens the person's location history, and the phone
 * button dials them. The status text comes from the employee's location start status.
 */
package com.talnodex.report.empmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.report.module.location.PersonTracHistoryActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

public class NoWorkListFragment extends EmpBaseFragment {
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onCreate, so setEmployees and getItemCount need onCreate to have run first.
     */
    private NoWorkListAdapter adapter;

    public static NoWorkListFragment newInstance() {
        return new NoWorkListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NoWorkListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_work_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Vertical and not reversed, so the first employee appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Draws a line in the divider_line colour between rows.
        RecyclerView.ItemDecoration decor = new ListDividerDecoration(
                mActivity, 0, 1, R.color.divider_line, true);
        recyclerView.addItemDecoration(decor);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Replaces the adapter's rows with the employees lacking a location.
     */
    public void setEmployees(List<EmployeeLocation> missingEmployees) {
        adapter.setItems(missingEmployees);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Holds one row's views. The matched contact, found in bind, drives both click actions.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final NoWorkListFragment owner;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_dept)
        TextView tvDept;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        /**
         * Null when the employee code matches no contact; then both taps do nothing.
         */
        private IMFriend friend;

        @OnClick({R.id.item_view, R.id.ib_phone})
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (friend != null) {
                switch (view.getId()) {
                    case R.id.ib_phone:
                        // ACTION_CALL places the call directly rather than opening the dialer, and
                        // needs the call-phone permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + friend.getTelephone()));
                        owner.startActivity(intent);
                        break;
                    case R.id.item_view:
                        // The history screen is opened with the contact's user code.
                        PersonTracHistoryActivity.start(owner.mActivity, friend.getUserCode());
                        break;
                }
            }
        }

        public ViewHolder(NoWorkListFragment owner, View itemView) {
            super(itemView);
            this.owner = owner;
            ButterKnife.bind(this, itemView);
        }

        void bind(EmployeeLocation employee) {
            friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, employee.getEmployeeCode());
            // When no contact matches, the avatar is cleared and the employee's own details are
            // still shown.
            if (friend != null) {
                // The avatar is loaded at 48 dp from the resolved head URL, with an index derived
                // from the contact's login id.
                SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.resolveUrl(friend.getHeadUrl()), ivIcon, ImageOptions.create(DensityUtil2.dpToPx(owner.mActivity, 48), ImTools.getChatHeadIndex(friend.getLoginId())));
            } else {
                ivIcon.setImageDrawable(null);
            }
            tvName.setText(employee.getEmployeeName());
            tvDept.setText(employee.getDeptName());

            // Status "3" shows the not-today text and "0" the not-started text. Any other value
            // shows the lost text filled with the offline time, for example "1" with a time text.
            switch (employee.getLocationStartStatus()) {
                case "3":
                    tvDesc.setText(R.string.emp_location_nowork_location_not_today);
                    break;
                case "0":
                    //未开启
                    tvDesc.setText(R.string.emp_location_nowork_location_not_start);
                    break;
                default:
                    //丢失(+时间)
                    tvDesc.setText(owner.getString(R.string.emp_location_nowork_lost, employee.getOfflineTimeText()));
                    break;
            }
        }
    }
}
