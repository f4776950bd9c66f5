/*
 * Drives the visit report's filter menu. It copies the shared filter into a chart-type group, a
 * time-range group and a team label. On confirm it writes the checked choices back into the filter
 * before asking the host activity to reload. Tapping the team label pushes
 * ReportVisitMenuListFragment with this fragment as target and request code 0. The chosen
 * Organization arrives in onActivityResult and is kept in selectedOrg; it reaches the filter only
 * when confirm is pressed. Cancel and confirm both hide the menu through hideDelayed.
 */
package com.talnodex.report.module.visit;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.ReportLocationBaseFragment;
import com.talnodex.waiqin.R;

/**
 * 报表系统菜单页面
 *
 */
@Deprecated
public class ReportVisitMenuFragment extends ReportLocationBaseFragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    private TextView cancelText; // 取消
    private TextView confirmText; // 完成

    private RadioGroup typeRadioGroup; // 类型选择
    private RadioButton typeBarRadio;
    private RadioButton typeFormRadio;

    private RadioGroup timeRadioGroup; // 时间选择
    private RadioButton timeYesterdayRadio;
    private RadioButton timeWeekRadio;
    private RadioButton timeMonthRadio;

    private RelativeLayout ownerRow; // 所属团队
    private TextView targetText;

    /**
     * Holds the team list pushed by openMenuList; a new instance replaces it on every open.
     */
    private ReportVisitMenuListFragment menuListFragment; // title地址列表

    /**
     * Team picked in the list screen; null until a result arrives, and a null value leaves the
     * filter's team fields untouched on confirm.
     */
    private Organization selectedOrg; // 用户选择的团队


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_fragment_visit, container, false);
        cancelText = (TextView) v.findViewById(R.id.tv_menu_cancel);
        confirmText = (TextView) v.findViewById(R.id.tv_menu_confirm);
        typeRadioGroup = (RadioGroup) v.findViewById(R.id.radioGroup1);
        typeBarRadio = (RadioButton) v.findViewById(R.id.radioGroup1_radio1);
        typeFormRadio = (RadioButton) v.findViewById(R.id.radioGroup1_radio2);
        timeRadioGroup = (RadioGroup) v.findViewById(R.id.radioGroup2);
        timeYesterdayRadio = (RadioButton) v.findViewById(R.id.radioGroup2_radio1);
        timeWeekRadio = (RadioButton) v.findViewById(R.id.radioGroup2_radio2);
        timeMonthRadio = (RadioButton) v.findViewById(R.id.radioGroup2_radio3);
        ownerRow = (RelativeLayout) v.findViewById(R.id.rl_03);
        targetText = (TextView) v.findViewById(R.id.textView3_to);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        targetText.setOnClickListener(this);
        // Restoring runs before the view is returned, so the groups show the filter's current
        // values when first drawn.
        restoreSelection();
        return v;
    }

    /**
     * 恢复用户选择
     */
    private void restoreSelection() {
        // isowner
        if (filter.isOwner){
            // For an owner the team row shows the filter's department; otherwise the whole row is
            // hidden, so no team can be picked.
            targetText.setText(filter.department);
        } else {
            ownerRow.setVisibility(View.GONE);
        }

        // type
        if (ReportFilter.BAR.equals(filter.type)){
            // Any type other than BAR selects the list radio, and any time other than YEST or WEEK
            // selects month, so unknown values fall back to those choices.
            checkTypeRadio(1);
        } else {
            checkTypeRadio(2);
        }

        // time
        if (ReportFilter.YEST.equals(filter.time)){
            checkTimeRadio(1);
        } else if (ReportFilter.WEEK.equals(filter.time)){
            checkTimeRadio(2);
        } else {
            checkTimeRadio(3);
        }
    }

    /**
     * 选中类型选择按钮
     */
    private void checkTypeRadio(int i) {
        // Values other than 1 and 2 check nothing and leave the group as it is.
        switch (i) {
            case 1: // 柱状图
                typeRadioGroup.check(typeBarRadio.getId());
                break;
            case 2: // 清单
                typeRadioGroup.check(typeFormRadio.getId());
                break;
        }
    }

    /**
     * 选中时间选择按钮
     */
    private void checkTimeRadio(int i) {
        // Only 1 to 3 are mapped; any other value leaves the time group unchanged.
        switch (i) {
            case 1: // 昨天
                timeRadioGroup.check(timeYesterdayRadio.getId());
                break;
            case 2: // 周
                timeRadioGroup.check(timeWeekRadio.getId());
                break;
            case 3: // 月
                timeRadioGroup.check(timeMonthRadio.getId());
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches that reach the root view are consumed because onTouch returns true, so they do
        // not pass to what lies under the menu.
        view.setOnTouchListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Each listed radio id shows a short toast with its fixed label after the event is passed
        // to VdsAgent.
        switch (checkedId) {
            case R.id.radioGroup1_radio1:
                VdsAgent.showToast(Toast.makeText(getActivity(), "radio0", Toast.LENGTH_SHORT));
                break;
            case R.id.radioGroup1_radio2:
                VdsAgent.showToast(Toast.makeText(getActivity(), "radio1", Toast.LENGTH_SHORT));
                break;
            case R.id.radioGroup2_radio1:
                VdsAgent.showToast(Toast.makeText(getActivity(), "radio2", Toast.LENGTH_SHORT));
                break;
            case R.id.radioGroup2_radio2:
                VdsAgent.showToast(Toast.makeText(getActivity(), "radio3", Toast.LENGTH_SHORT));
                break;
            case R.id.radioGroup2_radio3:
                VdsAgent.showToast(Toast.makeText(getActivity(), "radio4", Toast.LENGTH_SHORT));
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_menu_cancel:
                hideDelayed();
                break;
            // The filter must be updated before activity.loadData() so the reload uses the new
            // choices, and the menu hides only afterwards.
            case R.id.tv_menu_confirm:
                // save parameters
                saveSelection();
                // send load request
                activity.loadData();
                // hide menu
                hideDelayed();
                break;
            case R.id.textView3_to:
                openMenuList();
                break;
        }
    }

    /**
     * 保存用户选择
     */
    private void saveSelection() {
        // Both groups are read at confirm time; if a group has nothing checked,
        // getCheckedRadioButtonId returns -1, matches no button and the filter keeps its old
        // value.
        saveType(typeRadioGroup.getCheckedRadioButtonId());
        saveTime(timeRadioGroup.getCheckedRadioButtonId());
        // Choosing a team switches the filter to department mode and copies the team's code and
        // name.
        if (selectedOrg != null) {
            filter.isDept = true;
            filter.code = selectedOrg.getCode();
            filter.department = selectedOrg.getName();
        }
    }

    /**
     * 保存用户选择类型
     */
    private void saveType(int checkedId) {
        if (checkedId == typeBarRadio.getId()) {
            filter.type = ReportFilter.BAR;
        } else if (checkedId == typeFormRadio.getId()) {
            filter.type = ReportFilter.FORM;
        }
    }

    /**
     * 保存用户选择时间
     */
    private void saveTime(int checkedId) {
        if (checkedId == timeYesterdayRadio.getId()) {
            filter.time = ReportFilter.YEST;
        } else if (checkedId == timeWeekRadio.getId()) {
            filter.time = ReportFilter.WEEK;
        } else if (checkedId == timeMonthRadio.getId()) {
            filter.time = ReportFilter.MONTH;
        }
    }

    /**
     * 加载团队选择菜单
     */
    private void openMenuList() {
        // The list replaces the content of R.id.list_content and is added to the back stack, so
        // Back returns to this menu; commitAllowingStateLoss lets the commit proceed even after
        // the activity has saved its state.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        menuListFragment = new ReportVisitMenuListFragment();
        // Request code 0 here is what onActivityResult checks.
        menuListFragment.setTargetFragment(ReportVisitMenuFragment.this, 0);
        ft.setCustomAnimations(R.animator.short_menu_pop_right_in,  R.animator.short_menu_pop_right_out);
        ft.replace(R.id.list_content, menuListFragment, "menuListFragment");
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 0 and a non-null Organization under the
        // MenuListFragment extra updates the selection and the team label.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            if (null != data) {
                selectedOrg = data.getParcelableExtra("MenuListFragment");
                if (selectedOrg != null) {
                    targetText.setText(selectedOrg.getName());
                }
            }
        }
    }

    @Override
    public void prepareHide(FragmentTransaction ft) {
        // Slide-from-bottom animations used when this menu is hidden.
        ft.setCustomAnimations(R.animator.short_menu_pop_bottom_in,  R.animator.short_menu_pop_bottom_out);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void loadData() {

    }
}
