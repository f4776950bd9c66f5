/*
 * Runs the customer map filter when the query button is tapped. It reads the filter checkboxes
 * held by LocationCustomerActivity and checks that the dealer filters are complete. It then builds
 * SQL IN lists from the checked statuses and loads the matching customers through CustomerDao. The
 * combined list goes to the activity's mapHandler as message 564, and the filter popup is closed.
 * Each guard that fails shows a confirm dialog with its own callback and returns before any
 * presenter reset or query.
 */
package com.talnodex.chart;

import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class QueryClickListener implements View.OnClickListener {

    final LocationCustomerActivity activity;

    QueryClickListener(LocationCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The query runs only when activity.loading is true; otherwise only the prompt dialog is
        // shown.
        if (!activity.loading) {
            activity.showConfirmDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.zhengzaijiazaiditu_qingshaohou),
                    StringResources.getString(R.string.queding), new UnfilteredWarningCallback(this), null, null);
        } else {
            // With dealers selected, at least one of the three cooperation status boxes and at
            // least one of franchise or unfranchise must be checked. Each missing group gets its
            // own dialog, so both dealer IN lists below are never empty.
            if (activity.dealersCheck.isChecked()) {
                if (!activity.cooperateCheck.isChecked() && !activity.potentialCheck.isChecked() && !activity.stopCheck.isChecked()) {
                    activity.showConfirmDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.qingxuanzehezuozhuangtai),
                            StringResources.getString(R.string.queding), new StatusWarningCallback(this), null, null);
                    return;
                }
                if (!activity.franchiseCheck.isChecked() && !activity.unfranchiseCheck.isChecked()) {
                    activity.showConfirmDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.qingxuanzejingyingmoshi),
                            StringResources.getString(R.string.queding), new ModeWarningCallback(this), null, null);
                    return;
                }
            }
            if (activity.dealersCheck.isChecked() || activity.famersCheck.isChecked()) {
                activity.mapPresenter.reset();
                activity.saveCheckStates();
                // items starts empty and collects dealer rows and then farmer rows. When
                // isAllChecked() holds, all customers are loaded in one call and no filters are
                // built.
                List items = new ArrayList<>();
                if (activity.isAllChecked()) {
                    CustomerDao dao = new CustomerDao(activity.getApplicationContext());
                    items = dao.loadAllCustomers();
                } else {
                    if (activity.dealersCheck.isChecked()) {
                        String workPlanStatus = "";
                        String cooperationStutus = "";
                        if (activity.cooperateCheck.isChecked()) {
                            // Each checked status appends a quoted value, and every value after
                            // the first is written with a leading comma.
                            workPlanStatus = workPlanStatus + "'aah_workplan_createdis_customer_status_qz'";
                        }
                        if (activity.potentialCheck.isChecked()) {
                            workPlanStatus = workPlanStatus + ",'aah_workplan_createdis_customer_status_hzz'";
                        }

                        if (activity.stopCheck.isChecked()) {
                            workPlanStatus = workPlanStatus + ",'aah_workplan_createdis_customer_status_tzhz'";
                        }

                        // Example: with only potential and stop checked, the string begins with
                        // the comma before the hzz value; that comma is dropped here, leaving a
                        // valid comma-separated list for IN.
                        if (workPlanStatus.startsWith(",")) {
                            workPlanStatus = workPlanStatus.substring(1);
                        }

                        if (activity.franchiseCheck.isChecked()) {
                            cooperationStutus = cooperationStutus + "'aah_cooperation_type_1'";
                        }

                        if (activity.unfranchiseCheck.isChecked()) {
                            cooperationStutus = cooperationStutus + ",'aah_cooperation_type_2'";
                        }

                        // The same leading-comma trim applies when only unfranchise is checked.
                        if (cooperationStutus.startsWith(",")) {
                            cooperationStutus = cooperationStutus.substring(1);
                        }

                        // This fills customerStatus and isUniqueSale from the two lists, and only
                        // rows of type 'dis' are matched.
                        String sql = String.format("select * from v30_md_customer where type='dis' and  customerStatus in(%s) and isUniqueSale in (%s)",
                                workPlanStatus, cooperationStutus);
                        System.out.println(sql);
                        CustomerDao dao = new CustomerDao(activity.getApplicationContext());
                        List tempList = dao.queryCustomers(sql);
                        items.addAll(tempList);
                    }

                    if (activity.famersCheck.isChecked()) {
                        // The farmer statuses are built with the same comma rule, and this query
                        // matches only rows of type 'cus'.
                        String farmerCustomerStatus = "";

                        if (activity.potentialFamersCheck.isChecked()) {
                            farmerCustomerStatus = farmerCustomerStatus + "'aah_workplan_createfarmer_customerstatus_qz'";
                        }
                        if (activity.stopFamersCheck.isChecked()) {
                            farmerCustomerStatus = farmerCustomerStatus + ",'aah_workplan_createfarmer_customerstatus_ty'";
                        }
                        if (activity.usingCheck.isChecked()) {
                            farmerCustomerStatus = farmerCustomerStatus + ",'aah_workplan_createfarmer_customerstatus_cy'";
                        }

                        if (farmerCustomerStatus.startsWith(",")) {
                            farmerCustomerStatus = farmerCustomerStatus.substring(1);
                        }
                        CustomerDao dao = new CustomerDao(activity.getApplicationContext());
                        String sql = String.format("select * from v30_md_customer where type='cus' and  customerStatus in(%s)", farmerCustomerStatus);
                        List tempList = dao.queryCustomers(sql);
                        items.addAll(tempList);

                    }
                }
                activity.limitText.setText(activity.buildLimitText());
                // The combined dealer and farmer list is handed to mapHandler as the message
                // object, with what set to 564.
                Message msg = activity.mapHandler.obtainMessage();
                msg.what = 564;
                msg.obj = items;
                activity.mapHandler.sendMessage(msg);
                activity.limitPopup.dismiss();
            } else {
                // Reached when neither dealers nor farmers is checked; it shows a prompt and
                // leaves the map and the saved states untouched.
                activity.showConfirmDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.qingxuanzeshaixuantiaojian),
                        StringResources.getString(R.string.queding), new EmptyDialogListener(this), null, null);
            }
        }
    }
}
