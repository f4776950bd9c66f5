/*
 * Lists customer levels from the shared report filter in a side menu. The first level stays on
 * top; the rest get a sort letter taken from their pinyin and are ordered by SortLetterComparator
 * before CustomerLevelAdapter shows them. Item taps go to CustomerLevelClickListener, and the back
 * text hides the menu with a delay. loadData pops the whole back stack, and the root view consumes
 * all touches so they do not reach the views underneath.
 */
package com.talnodex.report.module.customer;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.report.module.ReportLocationBaseFragment;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportCustomerMenuListFragment extends ReportLocationBaseFragment implements View.OnClickListener, View.OnTouchListener {

    private TextView backView;
    private ListView listView;
    /**
     * Starts as the filter's list and is replaced by a new sorted list when there are at least two
     * levels.
     */
    ArrayList<CustomerLevel> levels;
    private PinyinHelper pinyinUtil;
    private SortLetterComparator comparator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.menu_list_fragment_customer, container, false);
        backView = (TextView) view.findViewById(R.id.tv_back);
        listView = (ListView) view.findViewById(R.id.lv_child);
        backView.setOnClickListener(this);
        loadCustomerLevels();
        listView.setOnItemClickListener(new CustomerLevelClickListener(this));
        return view;
    }

    private void loadCustomerLevels() {
        // A null or empty level list sets no adapter, so the menu shows no rows.
        if (filter.customerlevels != null && filter.customerlevels.size() > 0) {
            levels = filter.customerlevels;
            // With a single level there is nothing to sort, and the filter's list is shown as is.
            if (levels.size() > 1) {
                pinyinUtil = PinyinHelper.getInstance();
                // Only the entries after the first are indexed and sorted.
                ArrayList<CustomerLevel> temp = buildIndexedList(levels.subList(1, levels.size()));
                comparator = new SortLetterComparator();
                Collections.sort(temp, comparator);
                CustomerLevel first = levels.get(0);
                // A new list keeps the filter's list in its original order, though the level
                // objects themselves are shared and now carry sort letters.
                levels = new ArrayList<>();
                levels.add(first);
                levels.addAll(temp);
            }
            // CustomerLevelAdapter lists the levels.
            listView.setAdapter(new CustomerLevelAdapter(this, levels));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTouch returns true, so touches on empty areas of the menu are consumed here.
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
            default:
                break;
        }
    }

    @Override
    public void prepareHide(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.animator.short_menu_pop_right_in, R.animator.short_menu_pop_right_out);
    }

    @Override
    public void loadData() {
        FragmentManager fragmentManager = getFragmentManager();
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, closing this
        // list and the menus beneath it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private ArrayList<CustomerLevel> buildIndexedList(List<CustomerLevel> levels) {
        ArrayList<CustomerLevel> temp = new ArrayList<>();
        if (levels != null) {
            for (CustomerLevel level : levels) {
                String pinyin = pinyinUtil.toPinyin(level.getLevel());
                // An empty pinyin sets no sort letter, but the level is still added.
                if (!TextUtils.isEmpty(pinyin)) {
                    // Takes the first pinyin character in upper case; for example, "gold" gives
                    // "G".
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        level.setSortLetter(sortString.toUpperCase());
                        // The first character is set only for letters A to Z; a level marked "#"
                        // keeps its earlier first character.
                        level.setFirstChar(sortString.charAt(0));
                    } else {
                        level.setSortLetter("#");
                    }
                }
                temp.add(level);
            }
        }
        return temp;
    }
}
