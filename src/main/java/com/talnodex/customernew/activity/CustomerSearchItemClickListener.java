/*
 * Handles a click on a search result. A customer row adds its name to the saved search history
 * when the name is not already there, then passes the row's code to the activity's onTextChanged.
 * Any other row is looked up as a member by its code and opens the contact screen, or shows a
 * toast when no member is found.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.ToastUtil;

import java.util.Map;

/*客户搜索点击事件*/
class CustomerSearchItemClickListener implements View.OnClickListener {
    final CustomerSearchAdapter adapter;
    final Map itemData;

    CustomerSearchItemClickListener(CustomerSearchAdapter adapter, Map itemData) {
        this.adapter = adapter;
        this.itemData = itemData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (((String) itemData.get("type")).equals("客户")) {
            String customers = AppPreferences.getSearchCustomerHistory();
            boolean isExist = true;
            if (!TextUtils.isEmpty(customers)) {
                // The comma is added before splitting and stays in the string saved below, so a
                // new name follows a comma; for example, history "A,B" plus "C" is saved as
                // "A,B,C".
                customers += ",";
                String[] llist = customers.split(",");
                for (String customer : llist) {
                    // isExist stays true only when no saved entry equals this row's name, so
                    // clicking "B" with history "A,B" leaves the history unchanged.
                    if (customer.equals(itemData.get("name"))) {
                        isExist = false;
                        break;
                    }
                }
            }

            if (isExist) {
                // With an empty history, the name is saved on its own without a comma.
                AppPreferences.setSearchCustomerHistory(customers + (String) itemData.get("name"));
            }
            adapter.activity.onTextChanged((String) itemData.get("code"));
        } else {
            Intent result = new Intent(adapter.activity, ContactInfoActivity.class);
            // Members are looked up by user code, using the row's code.
            IMFriend entMember = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, (String) itemData.get("code"));
            if (entMember != null) {
                result.putExtra("im_contact_id", entMember.getLoginId());
                adapter.activity.startActivity(result);
            } else {
                ToastUtil.showShortToast(SOSApplication.getInstance(), "不存在该人员");
            }
        }
    }
}
