/*
 * Handles taps on filter options. It first flips the item's check flag. A "0" option of type
 * employeeCode then opens the organization picker. Any other "0" option becomes exclusive when
 * checked. Any other value unchecks the "0" option. In each case it notifies the fragment's
 * listener where needed and refreshes the option list.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;
import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.data.UserInfo;

class FilterOptionListener implements FilterOptionClickListener {

    final CustomerFilterFragment fragment;

    FilterOptionListener(CustomerFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionClick(View view, int position, FilterItem item) {
        item.setCheck(!item.isCheck());
        if (item.getValue().equals("0")) {
            if (item.getType().equals("employeeCode")) {// 跳转如新组织 单独处理
                Intent intent = new Intent();
                intent.setClass(fragment.mActivity, CustomerOrgFilterActivity.class);
                // The organization code is passed as the picker's starting parent only for admins
                // or owners whose user info is available.
                if (ApiConfig.isAdminOrOwner()) {
                    UserInfo userInfo = UserInfo.getUserInfo();
                    if (userInfo != null) {
                        intent.putExtra("PARAM_PARENTCODE", userInfo.getOrgCode());
                    }
                }
                fragment.startActivityForResult(intent, 99);
            } else {
                // This runs only when the tap checked the item; unchecking a "0" option just flips
                // its flag.
                if (item.isCheck()) {
                    fragment.rightAdapter.clearNonDefault();
                    if (fragment.listener != null) {
                        fragment.listener.onCodeSelected(item.getType());
                    }
                }
            }
        } else {
            fragment.rightAdapter.clearDefault();
            if (fragment.listener != null) {
                fragment.listener.onOptionSelected(item);
            }
        }
        fragment.rightAdapter.notifyDataSetChanged();
    }
}
