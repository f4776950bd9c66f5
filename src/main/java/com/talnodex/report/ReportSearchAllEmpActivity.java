/*
 * Hosts the all-employee search screen and records which category it was opened for. start passes
 * the category under "catagoryType", and onCreate reads it back, defaulting to 1. loadEmployeeSet
 * uses that category to choose the repository whose member ids it returns.
 */
package com.talnodex.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.db.repo.ElectricalFenseRepo;
import com.talnodex.db.repo.EmpLocationGroupInfoRepo;
import com.talnodex.waiqin.R;

import java.util.HashSet;

public class ReportSearchAllEmpActivity extends UserTrackActivity {


    private int categoryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_search_all_emp);
        readCategoryType();
    }

    private void readCategoryType() {
        categoryType = getIntent().getIntExtra("catagoryType", 1);
    }

    public static void start(Activity conext, int category){

        Intent intent = new Intent(conext, ReportSearchAllEmpActivity.class);
        intent.putExtra("catagoryType", category);
        conext.startActivity(intent);
    }

    public HashSet<String> loadEmployeeSet() {

        // Category 1 reads from the location-group repository and any other value from the fence
        // repository, with a new repository created on each call.
        return (categoryType == 1) ? (new EmpLocationGroupInfoRepo().collectMemberIds()) : (new ElectricalFenseRepo().collectMemberIds());
    }

    public int getCategoryType() {
        return categoryType;
    }
}
