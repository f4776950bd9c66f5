/*
 * Deprecated menu over the location report that lets the user pick a report type (bar or form), a
 * time range (today, week or month) and, for owners, a department. Its radio buttons start from
 * the shared filter of the base fragment. Nothing is written back until confirm, which copies the
 * choices into the filter, asks the activity to reload and hides the menu. Picking a department
 * opens ReportLocationMenuListFragment as a next step. Its result returns through onActivityResult
 * and is held in selectedOrganization until confirm.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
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
import com.talnodex.config.ApiConfig;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.ReportLocationBaseFragment;
import com.talnodex.waiqin.R;

/**
 * 报表菜单
 * 
 */
@Deprecated
public class ReportLocationMenuFragment extends ReportLocationBaseFragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
	private TextView tvMenuCancel;
	private TextView tvMenuConfirm;
	private RadioGroup typeRadioGroup;
	private RadioButton barRadioButton;
	private RadioButton formRadioButton;
	private RadioGroup timeRadioGroup;
	private RadioButton todayRadioButton;
	private RadioButton weekRadioButton;
	private RadioButton monthRadioButton;
	private RelativeLayout rlTypeContainer;
	private RelativeLayout rlDeptContainer;
	private TextView tvDeptName;

	/**
	 * Set again each time the department list opens; only the newest instance is kept.
	 */
	private ReportLocationMenuListFragment menuListFragment;

	/**
	 * Department chosen in the list step. It stays null until a result arrives and is applied to
	 * the filter only on confirm.
	 */
	private Organization selectedOrganization;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret  = inflater.inflate(R.layout.menu_fragment_location, container, false);
		tvMenuCancel = (TextView)ret.findViewById(R.id.tv_menu_cancel);
		tvMenuConfirm = (TextView)ret.findViewById(R.id.tv_menu_confirm);
		typeRadioGroup = (RadioGroup)ret.findViewById(R.id.radioGroup1);
		barRadioButton = (RadioButton)ret.findViewById(R.id.radioGroup1_radio1);
		formRadioButton = (RadioButton)ret.findViewById(R.id.radioGroup1_radio2);
		rlTypeContainer = (RelativeLayout)ret.findViewById(R.id.rl_02);
		
		timeRadioGroup = (RadioGroup)ret.findViewById(R.id.radioGroup2);
		todayRadioButton = (RadioButton)ret.findViewById(R.id.radioGroup2_radio1);
		weekRadioButton = (RadioButton)ret.findViewById(R.id.radioGroup2_radio2);
		monthRadioButton = (RadioButton)ret.findViewById(R.id.radioGroup2_radio3);
		
		rlDeptContainer = (RelativeLayout)ret.findViewById(R.id.rl_03);
		tvDeptName = (TextView)ret.findViewById(R.id.textView3_to);
		
		tvMenuCancel.setOnClickListener(this);
		tvMenuConfirm.setOnClickListener(this);
		tvDeptName.setOnClickListener(this);
        // Only owners see and may change the department row. For everyone else the row is gone and
        // the filter's department is left as it is.
        if (filter.isOwner) {
        	tvDeptName.setText(filter.department);
        } else {
        	rlDeptContainer.setVisibility(View.GONE);
        }
        // Any type other than BAR, including null, checks the form button.
        if (ReportFilter.BAR.equals(filter.type)) {
        	checkTypeRadio(1);
        } else {
        	checkTypeRadio(2);
        }
        // Any time other than TODAY or WEEK, including null, checks the month button.
        if (ReportFilter.TODAY.equals(filter.time)) {
        	checkTimeRadio(1);
        } else if (ReportFilter.WEEK.equals(filter.time)){
        	checkTimeRadio(2);
        } else {
        	checkTimeRadio(3);
        }
		
        // When the role check passes, the type row is hidden, but the type radio is still checked
        // above and saved on confirm.
        if(ApiConfig.isRoleAllowed()) {
            rlTypeContainer.setVisibility(View.GONE);
        }
		return ret;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The touch listener consumes every touch, so taps do not fall through to views behind the
		// menu.
		view.setOnTouchListener(this);
	}

	/**
	 * RadioButton切换
	 * 
	 * @param group
	 * @param checkedId
	 */
	@Override
	@Instrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reports the change to the VdsAgent analytics hook before the switch.
		VdsAgent.onCheckedChanged(this, group, checkedId);
		switch (checkedId) {
		case R.id.radioGroup2_radio1: {
			Toast toast = Toast.makeText(getActivity(), "radio2", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		}
		case R.id.radioGroup2_radio2: {
			Toast toast = Toast.makeText(getActivity(), "radio3", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		}
		case R.id.radioGroup1_radio1: {
			Toast toast = Toast.makeText(getActivity(), "radio0", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		}
		case R.id.radioGroup1_radio2: {
			Toast toast = Toast.makeText(getActivity(), "radio1", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		}
		case R.id.radioGroup2_radio3: {
			Toast toast = Toast.makeText(getActivity(), "radio4", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		// Cancel hides the menu without saving, so changed radios and a picked department are
		// dropped.
		case R.id.tv_menu_cancel:
			this.hideDelayed();
			break;
		case R.id.tv_menu_confirm:
			// The filter is updated before loadData is called, so a reload that reads the filter
			// sees the new choices.
			saveSelection();
			activity.loadData();
			this.hideDelayed();
			break;
		case R.id.textView3_to:
			openMenuList();
			break;
		default:
			break;
		}
	}

	private void saveSelection() {
		// getCheckedRadioButtonId returns -1 when nothing is checked, which matches no button, so
		// the filter keeps its old type or time.
		saveType(typeRadioGroup.getCheckedRadioButtonId());
		saveTime(timeRadioGroup.getCheckedRadioButtonId());
		// Without a picked department, the filter's isDept, code and department stay as they were.
		if (selectedOrganization != null) {
			filter.isDept = true;
			filter.code = selectedOrganization.getCode();
			filter.department = selectedOrganization.getName();
		}
	}
	
	/**
	 * Maps 1, 2 and 3 to today, week and month; any other value changes nothing.
	 */
	private void checkTimeRadio(int type) {
		switch(type) {
		case 1:
			timeRadioGroup.check(todayRadioButton.getId());
			break;
		case 2:
			timeRadioGroup.check(weekRadioButton.getId());
			break;
		case 3:
			timeRadioGroup.check(monthRadioButton.getId());
			break;
		}
	}
	
	/**
	 * Maps 1 to bar and 2 to form; other values change nothing.
	 */
	private void checkTypeRadio(int type) {
		switch(type) {
		case 1:
			typeRadioGroup.check(barRadioButton.getId());
			break;
		case 2:
			typeRadioGroup.check(formRadioButton.getId());
			break;
		}
	}
	
	private void saveType(int checkedId) {
		if (checkedId == barRadioButton.getId()) {
			filter.type = ReportFilter.BAR;
		} else if (checkedId == formRadioButton.getId()) {
			filter.type = ReportFilter.FORM;
		}
	}

	private void saveTime(int checkedId) {
		if (checkedId == todayRadioButton.getId()) {
			filter.time = ReportFilter.TODAY;
		} else if (checkedId == weekRadioButton.getId()) {
			filter.time = ReportFilter.WEEK;
		} else if (checkedId == monthRadioButton.getId()) {
			filter.time = ReportFilter.MONTH;
		}
	}

	private void openMenuList() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		menuListFragment = new ReportLocationMenuListFragment();
		// Request code 0 is the one onActivityResult checks before taking the result.
		menuListFragment.setTargetFragment(this, 0);
		transaction.setCustomAnimations(R.animator.short_menu_pop_right_in, R.animator.short_menu_pop_right_out);
		// Replaces whatever is in list_content and is added to the back stack, so going back
		// returns to this menu.
		transaction.replace(R.id.list_content, menuListFragment, "menuListFragment");
		
		transaction.addToBackStack(null);
		// Commits even after the activity state was saved; such a change can be lost if that state
		// is later restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
			// The extra key is "MenuListFragment", so the list step has to return the organization
			// under that key.
			selectedOrganization = (Organization) data.getParcelableExtra("MenuListFragment");
			if (selectedOrganization != null) {
				tvDeptName.setText(selectedOrganization.getName());
			}
		}
	}

	@Override
	public void prepareHide(FragmentTransaction transaction) {
		// Hiding this menu slides it out toward the bottom.
		transaction.setCustomAnimations(R.animator.short_menu_pop_bottom_in, R.animator.short_menu_pop_bottom_out);
	}

	@Override
	public void loadData() {
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
