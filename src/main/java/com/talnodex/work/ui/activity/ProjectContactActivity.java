/*
 * Shows the members of the project passed in the "project" extra and lets the user add or remove
 * them through DataPicker. Both pickers use request code 1. onActivityResult maps the returned
 * UIDs to employee codes, merges them into the project's comma-separated code string and sends
 * that string to ProjectFileManager.updateEmployees. The presenter answers through uiHandler: code
 * 70 stores the new list on the project and refreshes the contact fragment with member names, and
 * code 71 reports a failure. Leaving by back or by the top-left text returns the possibly updated
 * project with RESULT_OK.
 */
package com.talnodex.work.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talnodex.ResourceUtils;
import com.talnodex.activity.ContactActivity;
import com.talnodex.data.dao.CustomerRecordDao;
import com.talnodex.db.entity.Employee;
import com.talnodex.db.entity.Project;
import com.talnodex.employee.data.EmployeeField;
import com.talnodex.employee.data.EmployeeManager;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.im.view.impl.ContactFragment;
import com.talnodex.mgm.R;
import com.talnodex.treesift.datapicker.DataPicker;
import com.talnodex.treesift.datapicker.DataPickerBuilder;
import com.talnodex.work.manager.ProjectFileManager;
import com.talnodex.work.util.FileTypeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectContactActivity extends ContactActivity {

    private ProjectFileManager presenter;

    /**
     * Holds the member codes as a comma-separated string in employees. The string changes only
     * after a successful update (code 70).
     */
    private Project project;

    /**
     * Replaced on each showLoading call; dismissLoading closes only the most recent dialog.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProjectFileManager(uiHandler);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_project_contacts);
        // The add, delete and update paths all read this project's employee list.
        project = (Project) getIntent().getSerializableExtra("project");
        LinearLayout add = (LinearLayout) findViewById(R.id.add);
        LinearLayout delete = (LinearLayout) findViewById(R.id.delete);

        // Without update permission on F_PROJECT, the add and delete buttons are hidden, although
        // their listeners are still attached below.
        if (!FileTypeHelper.hasPermission("F_PROJECT", "UPDATE", true)) {
            add.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddMembers();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeleteMembers();
            }
        });

        // 检查编辑权限
        if (!FileTypeHelper.canEdit(project.getStatus())) {
            // This status check hides the whole operate area, whatever the permission check above
            // decided.
            findViewById(R.id.operate).setVisibility(View.GONE); // 只能查看，不能编辑
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        findViewById(R.id.top_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish so that the caller receives the current project.
                saveProjectResult();
                finish();
            }
        });
    }
    private void saveProjectResult() {
        Intent result = new Intent();
        result.putExtra("project", project);
        setResult(RESULT_OK, result);
    }
    @Override
    public void onBackPressed() {
        saveProjectResult();
        super.onBackPressed();
    }

    private void openAddMembers() {
        List<String> fileTypeList = new ArrayList<>();
        fileTypeList.add("F_CONTACT");
        fileTypeList.add("F_PROJECT");
        // Current member codes are passed as selected codes, so existing members show up
        // preselected.
        Bundle bundle = DataPickerBuilder.create().setTitle(ResourceUtils.getString(R.string.tianjiachengyuan)).setSelectedCodes(project.getEmployees()).setType(0).setScope(14).setFunctionCodes(fileTypeList).setMultiSelect().build();
        bundle.putBoolean("mIsProject", true);
        DataPicker.start(this, 1, bundle);
    }

    private void openDeleteMembers() {
        String membersNames = getEmployeeNames(project.getEmployees());
        // The delete picker gets current member names rather than codes, through the "delMembers"
        // extra.
        Bundle bundle = DataPickerBuilder.create().setTitle(ResourceUtils.getString(R.string.shanchuchengyuan)).setType(0).setScope(32).setMultiSelect().build();
        bundle.putBoolean("mIsProject", true);
        bundle.putBoolean("delete", true);
        bundle.putString("delMembers", membersNames);
        DataPicker.start(this, 1, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers share code 1 and the "delete" extra tells them apart. The result code is
        // not checked, so any returned data under code 1 is processed.
        if (1 == requestCode && data != null) {
            String addMembers = data.getStringExtra("members");
            boolean isDele = data.getBooleanExtra("delete", false);
            updateMembers(addMembers, isDele);
        }
    }

    /**
     * Example: employees "A,B" and picked UIDs that map to codes B and C. Adding gives "A,B,C" and
     * deleting gives "A". UIDs unknown to EmployeeManager are skipped. A null or empty selection
     * sends no request.
     */
    private void updateMembers(String addMembers, boolean isDele) {
        if (!TextUtils.isEmpty(addMembers)) {
            List<String> oldMembers = new ArrayList<>();
            String[] oldEmployees = project.getEmployees().split(",");
            for (String employeeCode : oldEmployees) {
                // Empty segments are skipped, so "A,,B" or a trailing comma adds no blank code.
                if (!TextUtils.isEmpty(employeeCode)) {
                    oldMembers.add(employeeCode);
                }
            }
            List<String> addOrDeleMembers = new ArrayList<>();
            for (String uid : addMembers.split(",")) {
                Employee e = EmployeeManager.getInstance().getEmployee(EmployeeField.UID, uid);
                if (null != e) {
                    String empCode = e.getCode();
                    addOrDeleMembers.add(empCode);
                }
            }
            if (isDele) {
                // 移除参与人
                for (String empCode : addOrDeleMembers) {
                    if (oldMembers.contains(empCode)) {
                        oldMembers.remove(empCode);
                    }
                }
            } else {
                // 添加参与人
                for (String empCode : addOrDeleMembers) {
                    // The contains check keeps each code only once when adding.
                    if (!oldMembers.contains(empCode)) {
                        oldMembers.add(empCode);
                    }
                }
            }
            StringBuilder allEmployees = new StringBuilder("");
            // Joins the codes with commas and no trailing comma. Removing every member yields "",
            // which is still sent.
            for (int i = 0; i < oldMembers.size(); i++) {
                if (i == oldMembers.size() - 1) {
                    allEmployees.append(oldMembers.get(i));
                } else {
                    allEmployees.append(oldMembers.get(i) + ",");
                }
            }
            showLoading();
            // The project itself is left unchanged here; case 70 stores the list that the
            // presenter returns under "employeeList".
            presenter.updateEmployees(project, allEmployees.toString());
        }
    }

    @Override
    public void showLoading() {
        progressDialog = ConfirmDialog.getInstance(this).createProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), getResources().getString(R.string.progress_title));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 70:
                dismissLoading();
                showConfirmDialog(ResourceUtils.getString(R.string.tishi), ResourceUtils.getString(R.string.caozuochenggong), ResourceUtils.getString(R.string.queding), false);
                String newEmployees = msg.getData().getString("employeeList");
                // The local project is updated only now, so a failed update (71) keeps the old
                // members.
                project.setEmployees(newEmployees);
                refreshMemberFragment(getEmployeeNames(newEmployees));
                break;
            case 71:
                dismissLoading();
                showConfirmDialog(ResourceUtils.getString(R.string.tishi), ResourceUtils.getString(R.string.xiugaishibai), ResourceUtils.getString(R.string.queding), false);
                break;
            default:
                break;
        }
    }

    private String getEmployeeNames(String employees) {
        // Splits the codes, looks them up in CustomerRecordDao and joins the names with commas,
        // cutting off the final comma. For example, codes "A,B" give "NameA,NameB", and no matches
        // give "".
        List<String> employeeCodes = Arrays.asList(employees.split(","));
        List<Employee> employeeList = CustomerRecordDao.getInstance().getEmployeesByCodes(employeeCodes);
        StringBuilder builder = new StringBuilder("");
        for(Employee employee : employeeList) {
            String name = employee.getName();
            builder.append(name).append(",");
        }
        String membersNames = builder.toString();
        if(!TextUtils.isEmpty(membersNames)) {
            membersNames = membersNames.substring(0,membersNames.length() - 1);
        }
        return membersNames;
    }

    private void refreshMemberFragment(String membersName) {
        // Casts the fragment found by id in this layout and pushes the new names into it.
        ContactFragment contactFragment = (ContactFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_contacts);
        contactFragment.setMemberNames(membersName);
        contactFragment.refresh();
    }

    /**
     * isFinish closes the activity once the dialog is confirmed; both calls in this class pass
     * false.
     */
    public void showConfirmDialog(String title, String msg, String confirmStr, final boolean isFinish) {
        ConfirmDialog.getInstance(this).show(title, msg, confirmStr, new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick() {
                if (isFinish) {
                    finish();
                }
            }
        });
    }
}
