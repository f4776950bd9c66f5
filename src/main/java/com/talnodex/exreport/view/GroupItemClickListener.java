/*
 * Reacts to a tap on a group row by making it the selected group and re-checking whether confirm
 * can be enabled. It then redraws the group list to move the highlight and the staff grid to show
 * that group's members.
 */
package com.talnodex.exreport.view;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final OrganizationPopupWindow popup;

	GroupItemClickListener(final OrganizationPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// 记录选择的索引
		OrganizationPopupWindow.selectedGroupIndex = position;
		// 根据当前组别的人数控制确定按钮
		popup.updateConfirmButton();
		// 刷新界面
		popup.groupAdapter.notifyDataSetChanged();
		popup.staffAdapter.notifyDataSetChanged();
	}
}
