/*
 * Second step of creating or editing a visit route. It collects a route name, a department, the
 * people who use the route and a remark, then writes them into a RouteDraft. newInstance stores an
 * optional VisitRouteDetail in the arguments. onCreateView wires two picker launchers, shows the
 * current user's department and name, and applies VisitAuthority's select rights. initData then
 * either adds the current user as the default employee or fills the form from the detail,
 * replacing those rights with edit rights. Picker results arrive in onActivityResult and replace
 * selectedOrg or selectedEmployees, and collectData validates this state and copies it into the
 * draft.
 */
package com.talnodex.visit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.data.UserInfo;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.lib.common.utils.StringUtils;
import com.talnodex.mgm.R;
import com.talnodex.plugin.model.OrgSelection;
import com.talnodex.treesift.datapicker.DataPicker;
import com.talnodex.treesift.datapicker.DataPickerBuilder;
import com.talnodex.treesift.datapicker.params.PickerParams;
import com.talnodex.treesift.datapicker.result.DataPickerResults;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.entity.RouteDraft;
import com.talnodex.visit.entity.VisitRouteDetail;
import com.talnodex.visit.util.VisitAuthority;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewVisitLineStep2Fragment extends BaseFragment {
    private TextView orgText;
    private TextView empText;
    /**
     * Chosen department. It stays null for a new route until the org picker returns, and
     * collectData then falls back to the user's own org code.
     */
    private OrgSelection selectedOrg;
    /**
     * Current users of the route. It feeds the employee picker's preselection, empText and
     * collectData, and is set to null whenever a different department is picked.
     */
    private List<PopMenuItem> selectedEmployees;
    private EditText nameInput;
    private EditText descInput;
    private View orgLayout;
    private View empLayout;
    private ImageView orgIcon;
    private ImageView empIcon;

    /**
     * Without a detail the bundle is still set, empty but non-null, so initData takes the
     * new-route branch.
     */
    public static NewVisitLineStep2Fragment newInstance(VisitRouteDetail objVisitRouteDetail) {
        Bundle args = new Bundle();
        NewVisitLineStep2Fragment fragment = new NewVisitLineStep2Fragment();
        if (objVisitRouteDetail != null) {
            args.putParcelable("key_visit_route_detail", objVisitRouteDetail);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.talnodex.mgm.R.layout.fragment_new_visit_line_step2, container, false);
        orgLayout = rootView.findViewById(R.id.new_visit_line_step2_org_layout);
        empLayout = rootView.findViewById(R.id.new_visit_line_step2_emp_layout);
        orgText = (TextView) rootView.findViewById(R.id.new_visit_line_step2_org);
        empText = (TextView) rootView.findViewById(com.talnodex.mgm.R.id.new_visit_line_step2_emp);
        orgIcon = (ImageView) rootView.findViewById(R.id.new_visit_line_step2_org_icon);
        empIcon = (ImageView) rootView.findViewById(com.talnodex.mgm.R.id.new_visit_line_step2_emp_icon);
        nameInput = (EditText) rootView.findViewById(R.id.new_visit_line_step2_name);
        descInput = (EditText) rootView.findViewById(R.id.new_visit_line_step2_desc);

        // Department picker with select mode 1 and employees hidden. It preselects the current
        // choice, or the user's org code before any choice exists.
        orgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String strDefaultEntCode = UserInfo.getUserInfo().getOrgCode();

                PickerParams param = DataPickerBuilder.create()
                        .setTitle(getString(com.talnodex.mgm.R.string.xuanzekehusuoshubumen))
                        .setSelectedCode(selectedOrg != null ? selectedOrg.getCode() : strDefaultEntCode)
                        .setDataType("1")
                        .setRootCode("-1")
                        .setShowEmployee(false)
                        .setSelectMode(1)
                        .setScene(29).build();

                DataPicker.start(NewVisitLineStep2Fragment.this, REQUEST_ORG_SELECT, param);
            }
        });
        // Employee picker preselects the codes already chosen. Its result comes back with
        // resultCode 1000 and is read from DataPickerResults, not from the intent.
        empLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String strDefaultEntCode = UserInfo.getUserInfo().getOrgCode();
                ArrayList<String> strSeleCtCodes = new ArrayList<>();
                if (selectedEmployees != null) {
                    for (Iterator<PopMenuItem> it = selectedEmployees.iterator(); it.hasNext(); ) {
                        PopMenuItem item = it.next();
                        strSeleCtCodes.add(item.getCode());
                    }
                }

                // Passed to the picker as its only filter code.
                List<String> listDepartMentCode = new ArrayList<>();
                listDepartMentCode.add("F_CONTACT");
                Bundle param = DataPickerBuilder.create()
                        .setSelectedCodes(strSeleCtCodes)
                        .setDataType("2")
                        .setRootCode(UserInfo.getUserInfo().getEntCode())
                        .setSelectMode(0)
                        .setScene(28)
                        .setFilterCodes(listDepartMentCode)
                        .build()
                        .toBundle();
                DataPicker.startWithBundle(NewVisitLineStep2Fragment.this, REQUEST_EMPLOYEE_SELECT, param);
            }
        });

        // Defaults for a new route. For an existing route, initData overwrites the department text
        // only if the detail has a first organization, and the employee text only if it has
        // employees.
        orgText.setText(UserInfo.getUserInfo().getOrgName());
        empText.setText(UserInfo.getUserInfo().getName());

        // Initial enablement from select rights. For an existing route, initData replaces it with
        // the edit-rights check.
        if(VisitAuthority.canSelectOrg()){
            setOrgEnabled(true);
        } else {
            setOrgEnabled(false);
        }
        if(VisitAuthority.canSelectEmployee()){
            setEmpEnabled(true);
        } else {
            setEmpEnabled(false);
        }

        // Must run after the views are bound and the defaults set, because it writes into those
        // views and overrides their enablement.
        initData();
        return rootView;
    }

    private void initData() {
        Bundle data = getArguments();
        if (data != null) {
            VisitRouteDetail objVisitRouteDetail = data.getParcelable("key_visit_route_detail");
            // New route: the current user becomes the sole default employee, and selectedOrg stays
            // null.
            if (objVisitRouteDetail == null) {
                //添加本人为默认使用人
                selectedEmployees = new ArrayList<>();
                PopMenuItem item = new PopMenuItem();
                item.setName(UserInfo.getUserInfo().getName());
                item.setCode(UserInfo.getUserInfo().getEmpCode());
                item.setChecked(false);
                selectedEmployees.add(item);

            } else {
                nameInput.setText(objVisitRouteDetail.getName());
                String orgId = null;
                List<VisitRouteDetail.organization> listOrgs = objVisitRouteDetail.getOrganizations();
                if (!ListUtils.isEmpty(listOrgs)) {
                    // Only the first organization of the route is used; any others are ignored.
                    VisitRouteDetail.organization org1 = listOrgs.get(0);
                    if (org1 != null) {
                        selectedOrg = new OrgSelection();
                        selectedOrg.setName(org1.getName());
                        selectedOrg.setCode(org1.getCode());//部门id
                        selectedOrg.setType("0");
                        orgText.setText(selectedOrg.getName());
                        orgId = org1.getCode();
                    }
                }

                // empCodes gathers the route's employee codes for the permission checks below. If
                // the route has no employees, selectedEmployees is left null.
                List<VisitRouteDetail.Employee> listEmployee = objVisitRouteDetail.getEmployees();
                List<String> empCodes = new ArrayList<>();
                if (!ListUtils.isEmpty(listEmployee)) {
                    selectedEmployees = new ArrayList<>(listEmployee.size());
                    for (VisitRouteDetail.Employee employee : listEmployee) {
                        PopMenuItem item = new PopMenuItem();
                        item.setName(employee.getName());
                        item.setCode(employee.getCode());
                        item.setChecked(false);
                        selectedEmployees.add(item);
                        empCodes.add(employee.getCode());
                    }
                    updateEmpText();
                }
                String remark = objVisitRouteDetail.getRemark();
                if(!StringUtils.isEmpty(remark)){
                    descInput.setText(remark);
                }
                //设置部门、人员选择权限
                if(VisitAuthority.canEditOrg(orgId, empCodes)){
                    setOrgEnabled(true);
                }else {
                    setOrgEnabled(false);
                }
                if(VisitAuthority.canEditEmployee(orgId, empCodes)){
                    setEmpEnabled(true);
                }else {
                    setEmpEnabled(false);
                }
            }
        }
    }

    /**
     * An enabled layout takes clicks and shows the list_next arrow, while a disabled one shows the
     * lock icon. For employees, the disabled state also changes collectData's fallback.
     */
    private void setOrgEnabled(boolean enabled){
        orgLayout.setEnabled(enabled);
        orgIcon.setImageResource(enabled ? R.drawable.list_next : R.drawable.schedule_lock);
    }

    private void setEmpEnabled(boolean enabled){
        empLayout.setEnabled(enabled);
        empIcon.setImageResource(enabled ? R.drawable.list_next : R.drawable.schedule_lock);
    }

    /**
     * Checks run in order: name present, name at most 12 characters, then employees. The first
     * failure shows a toast and returns false, leaving the draft partly written; for example, a
     * 13-character name sets only objRouteDraft.name.
     */
    public boolean collectData(RouteDraft objRouteDraft) {
        objRouteDraft.name = nameInput.getText().toString();
        if (TextUtils.isEmpty(objRouteDraft.name)) {
            showToast(getString(com.talnodex.mgm.R.string.qingshuruxianlumingcheng));
            return false;
        }
        if (objRouteDraft.name.length() > 12) {
            showToast(getString(com.talnodex.mgm.R.string.zuiduo12gezi));
            return false;
        }

        // Fresh lists on each call, so calling collectData again never adds to earlier results.
        objRouteDraft.refRouteEmployees = new ArrayList<>();
        objRouteDraft.refRouteDepts = new ArrayList<>();
        String strDConmmonCode = null;
        strDConmmonCode = selectedOrg == null ? UserInfo.getUserInfo().getOrgCode() : selectedOrg.getCode();
        objRouteDraft.refRouteDepts.add(strDConmmonCode);

        // A locked employee field with nothing selected quietly uses the current user's emp code.
        // When the field is unlocked, an empty selection is rejected.
        if (!empLayout.isEnabled() && (selectedEmployees == null || selectedEmployees.size() == 0)) {
            objRouteDraft.refRouteEmployees.add(UserInfo.getUserInfo().getEmpCode());
        } else {
            if (ListUtils.isEmpty(selectedEmployees)) {
                showToast(getString(com.talnodex.mgm.R.string.qingxuanzeshiyongren));
                return false;
            }
            for (PopMenuItem item : selectedEmployees) {
                // Department items are skipped, so a selection made only of departments still
                // returns true with an empty employee list.
                if(!item.isDepartment()){
                    objRouteDraft.refRouteEmployees.add(item.getCode());
                }
            }
        }

        objRouteDraft.remark = descInput.getText().toString();
        return true;
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showShortToast(getActivity(), s);
    }

    /**
     * Request codes that let onActivityResult tell the two picker results apart.
     */
    private static final int REQUEST_ORG_SELECT = 666;
    private static final int REQUEST_EMPLOYEE_SELECT = 668;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled org picker is ignored. Picking the same code keeps the employees, while a
        // different department clears them so that users must be chosen again.
        if (requestCode == REQUEST_ORG_SELECT && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the intent is read without a null check, and the extra is cast without
            // a type check.
            List<OrgSelection> orgs = (ArrayList) data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
            if (ListUtils.isEmpty(orgs)) {
                return;
            }
            OrgSelection org = orgs.get(0);
            if (selectedOrg == null || !selectedOrg.getCode().equals(org.getCode())) {
                selectedOrg = org;
                orgText.setText(org.getName());
                selectedEmployees = null;
                empText.setText("");
            }
        } else if (requestCode == REQUEST_EMPLOYEE_SELECT && resultCode == 1000) {
            selectedEmployees = DataPickerResults.getSelectedItems();
            updateEmpText();
        }
    }

    /**
     * Shows at most the first three names joined by commas. The substring drops the trailing
     * comma, and the "deng" string is appended when there are more than three. For example, [A, B,
     * C, D] gives "A,B,C" plus that string, [A, B] gives "A,B", and an empty or null list clears
     * the text.
     */
    private void updateEmpText() {
        if (!ListUtils.isEmpty(selectedEmployees)) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (PopMenuItem item : selectedEmployees) {
                count++;
                sb.append(item.getName()).append(",");
                if (count == 3) {
                    break;
                }
            }
            String text = sb.substring(0, sb.length() - 1);
            if (selectedEmployees.size() > 3) {
                text += getString(com.talnodex.mgm.R.string.deng);
            }
            empText.setText(text);
        } else {
            empText.setText("");
        }
    }
}
