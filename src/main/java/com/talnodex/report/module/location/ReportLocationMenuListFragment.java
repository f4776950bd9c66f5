/*
 * Second menu step that shows a list of organizations. Item clicks go to
 * OrganizationMenuItemClickListener, which is given this fragment. The back text hides this step,
 * and loadData pops the whole back stack, closing this step together with any entries beneath it.
 */
package com.talnodex.report.module.location;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.module.ReportLocationBaseFragment;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

public class ReportLocationMenuListFragment extends ReportLocationBaseFragment implements View.OnClickListener, View.OnTouchListener {
	private TextView tvBack;
	private ListView lvChild;
	ArrayList<Organization> organizations;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.menu_list_fragment_location, container, false);
		tvBack = (TextView)ret.findViewById(R.id.tv_back);
		lvChild = (ListView)ret.findViewById(R.id.lv_child);
		tvBack.setOnClickListener(this);
		initChildList();
		lvChild.setOnItemClickListener(new OrganizationMenuItemClickListener(this));
		return ret;
	}
	
	private void initChildList() {
		if (filter.isOwner) {
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Consumes every touch so taps do not reach the menu underneath.
		view.setOnTouchListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.tv_back:
			this.hideDelayed();
			break;
		default:
			break;
		}
	}

	@Override
	public void prepareHide(FragmentTransaction transaction) {
		// Uses the same right-side animations as the transaction that opened this step.
		transaction.setCustomAnimations(R.animator.short_menu_pop_right_in, R.animator.short_menu_pop_right_out);
	}

	@Override
	public void loadData() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not only this
		// step.
		getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
