/*
 * Shows the team list screen of the visit report menu, pushed by ReportVisitMenuFragment as its
 * target fragment. Back hides the screen and item taps go to MenuListItemClickListener. loadData
 * clears the whole back stack, so the pushed list and every entry under it are removed.
 */
package com.talnodex.report.module.visit;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class ReportVisitMenuListFragment extends ReportLocationBaseFragment implements View.OnClickListener, View.OnTouchListener {
    private TextView backText; // 返回按钮
    private ListView childListView; // 团队listview

    ArrayList<Organization> organizations; // 团队数据


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_list_fragment_visit, container, false);
        backText = (TextView) v.findViewById(R.id.tv_back);
        childListView = (ListView) v.findViewById(R.id.lv_child);
        backText.setOnClickListener(this);
        initOwnerState();
        childListView.setOnItemClickListener(new MenuListItemClickListener(this));
        return v;
    }

    private void initOwnerState() {
        if (filter.isOwner) {
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches that reach the root view are consumed because onTouch returns true, so they do
        // not fall through to the menu underneath.
        view.setOnTouchListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_back:
                hideDelayed();
                break;
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void prepareHide(FragmentTransaction ft) {
        // Uses the same right-side slide animations that ReportVisitMenuFragment.openMenuList
        // applies when pushing this screen.
        ft.setCustomAnimations(R.animator.short_menu_pop_right_in,  R.animator.short_menu_pop_right_out);
    }

    @Override
    public void loadData() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack; the pop
        // runs asynchronously.
        getFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
