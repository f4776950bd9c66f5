/*
 * A filter menu for the customer visit report, offering week or month and a customer level.
 * onCreateView wires the click handlers and restoreSelection mirrors the current filter into the
 * controls. The customer text opens a ReportCustomerMenuListFragment with this fragment as its
 * target, and onActivityResult keeps the returned level as a pending choice. Confirm writes the
 * time type and any pending level into the filter and hides the menu; cancel hides it without
 * writing. The root view consumes all touches.
 */
package com.talnodex.report.module.customer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.ReportLocationBaseFragment;
import com.talnodex.waiqin.R;

public class ReportCustomerVisitMenuFragment extends ReportLocationBaseFragment implements View.OnClickListener, View.OnTouchListener {

    private TextView cancelView;
    private TextView confirmView;

    private RadioGroup typeGroup;
    private RadioButton weekButton;
    private RadioButton monthButton;
    private RelativeLayout timeLayout;
    private TextView customerView;

    private ReportCustomerMenuListFragment listFragment;
    /**
     * The pending level from the list menu; it stays null until a result arrives and reaches the
     * filter only on confirm.
     */
    private CustomerLevel customerLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment_customer_visit, container, false);
        cancelView = (TextView) view.findViewById(R.id.tv_menu_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_menu_confirm);

        typeGroup = (RadioGroup) view.findViewById(R.id.radioGroup2);
        weekButton = (RadioButton) view.findViewById(R.id.radioGroup2_radio1);
        monthButton = (RadioButton) view.findViewById(R.id.radioGroup2_radio2);

        timeLayout = (RelativeLayout) view.findViewById(R.id.rl_03);
        customerView = (TextView) view.findViewById(R.id.textView3_to);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        customerView.setOnClickListener(this);

        restoreSelection();
        return view;
    }

    private void restoreSelection() {
        // Any time other than MONTH, including values this menu cannot set, is shown as week.
        if (ReportFilter.MONTH.equals(filter.time)) {
            checkTimeOption(2);
        } else {
            checkTimeOption(1);
        }

        // An empty level leaves the text the layout provides.
        if (!TextUtils.isEmpty(filter.customerlevel)) {
            customerView.setText(filter.customerlevel);
        }
    }

    /**
     * 1 checks week and 2 checks month; any other value changes nothing.
     */
    private void checkTimeOption(int type) {
        switch (type) {
            case 1:
                typeGroup.check(weekButton.getId());
                break;
            case 2:
                typeGroup.check(monthButton.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_menu_cancel:
                hideDelayed();
                break;
            case R.id.tv_menu_confirm:
                // markDirty is called before saveSelection writes filter.time and
                // customerlevel, so it runs before the new choice is stored.
                activity.markDirty();
                saveSelection();
                hideDelayed();
                break;
            case R.id.textView3_to:
                openCustomerMenu();
                break;
            default:
                break;
        }
    }

    private void saveSelection() {
        // If no button is checked the id is -1, and applyTimeType falls back to WEEK.
        applyTimeType(typeGroup.getCheckedRadioButtonId());
        // With no level picked, the filter keeps its current customer level.
        if (customerLevel != null) {
            filter.customerlevel = customerLevel.getLevel();
        }
    }

    /**
     * Maps the checked id to a time constant and writes it only when it differs. For example, with
     * filter.time MONTH and week checked, filter.time becomes WEEK and the method returns true;
     * with month checked it returns false.
     */
    private boolean applyTimeType(int checkedId) {
        String time = ReportFilter.WEEK;
        if (checkedId == weekButton.getId()) {
            time = ReportFilter.WEEK;
        } else if (checkedId == monthButton.getId()) {
            time = ReportFilter.MONTH;
        }
        boolean isChanged = false;
        if (!time.equals(filter.time)) {
            filter.time = time;
            isChanged = true;
        }
        return isChanged;
    }

    private void openCustomerMenu() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        listFragment = new ReportCustomerMenuListFragment();
        // Request code 0 is the value onActivityResult checks for.
        listFragment.setTargetFragment(this, 0);
        ft.setCustomAnimations(R.animator.short_menu_pop_right_in, R.animator.short_menu_pop_right_out);
        // Replaces whatever is in list_content and tags the new fragment "menuListFragment".
        ft.replace(R.id.list_content, listFragment, "menuListFragment");
        // Added to the back stack so that back returns to this menu.
        ft.addToBackStack(null);
        // A commit made after the state is saved is allowed, but it can be lost if the activity is
        // restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, RESULT_OK and non-null data must all hold before the level is read.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            // The level is read as a parcelable under the key "ReportCustomerMenuListFragment".
            customerLevel = (CustomerLevel) data.getParcelableExtra("ReportCustomerMenuListFragment");
            if (customerLevel != null) {
                customerView.setText(customerLevel.getLevel());
            }
        }
    }

    @Override
    public void prepareHide(FragmentTransaction transaction) {
        // Hiding this menu slides it out from the bottom, unlike the list menu, which slides to
        // the right.
        transaction.setCustomAnimations(R.animator.short_menu_pop_bottom_in,
                R.animator.short_menu_pop_bottom_out);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the menu's root view.
        return true;
    }

}
