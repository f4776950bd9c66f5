/*
 * Screen that shows a list of employees passed in the intent under emps and lets an
 * EmployeeStatusFragment draw the legend and the list. The intent's type decides whether the
 * search button appears and is also handed to the fragment. The back button closes the screen, and
 * search opens the sign search screen with the same list.
 */
package com.talnodex.report.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.SignManageSearchActivity;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

@NickName("ygztfx")
public class EmployeeStatusActivity extends UserTrackActivity implements View.OnClickListener {

    private TextView backButton;
    private ImageView searchButton;
    private ArrayList<ReportEmployee> employees; // 员工列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_status);
        initViews();
        initData();
    }

    private void initData() {
        employees = getIntent().getParcelableArrayListExtra("emps");
        // Type defaults to 0 when the extra is absent, and only type 1 shows the search button.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }

        EmployeeStatusFragment fragment =
                (EmployeeStatusFragment) getSupportFragmentManager().findFragmentById(R.id.employee_fragment);
        // After recreation the fragment manager can already hold the fragment, so adding it again
        // would stack a second copy; the data is set in both cases because the setters only fill
        // plain fields.
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new EmployeeStatusFragment();
        }
        fragment.setEmployees(employees);
        fragment.setType(type);
        // The setters run before the add is committed, so the fragment's view creation already
        // sees the type and the list.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.employee_fragment, fragment).commit();
        }
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        backButton.setOnClickListener(this);

        searchButton = (ImageView) findViewById(R.id.employee_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                closePage();
                break;
            case R.id.employee_search:
                UserTrack.trackClick("search");
                Intent intent = new Intent(this, SignManageSearchActivity.class);
                // Forwards the same list, which is null if the activity was started without the
                // extra.
                intent.putParcelableArrayListExtra("emps", employees);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    protected void closePage() {
        finish();
    }
}
