/*
 * Applies the self option from the checkbox. When checked, the search row is hidden and the list,
 * its all row and the adapter's row clicks are disabled. When unchecked, all of them come back.
 */
package com.talnodex.filterorg;

import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SelfCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OrgFragment fragment;

    SelfCheckListener(OrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);

        if(isChecked){
            // 选中时 隐藏搜索框
            fragment.searchLayout.setVisibility(View.GONE);
            // 禁用listView
            fragment.listView.setEnabled(false);
            // A disabled all row doesn't fire its click, so select-all in OrgFragment.onClick
            // can't change the tree.
            fragment.allLayout.setEnabled(false);
            // 禁用adapter
            fragment.orgAdapter.setClickEnabled(false);
        }else{
            // 未选中时 显示搜索框等
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.listView.setEnabled(true);
            fragment.allLayout.setEnabled(true);
            fragment.orgAdapter.setClickEnabled(true);
        }
        // Stored statically so a rebuilt top-level fragment restores the checkbox in initData.
        FilterOrgFragmentList.setSelfControl(isChecked);
    }
}
