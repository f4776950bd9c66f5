/*
 * Shows the projects of a selection map passed in, sorted by letter, and lets the user search them
 * and remove them one by one before handing the edited map back. onCreate reads the title, a count
 * format and the "select_map" bundle entry in initViews. loadSelected then turns each map entry
 * into a ProjectItem, assigns sort letters and sorts the list. removeAt updates both selectedMap
 * and projects. Leaving by the back key or the left text returns selectedMap under "new_map" with
 * RESULT_OK.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.log.Logger;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.work.model.ProjectItem;
import com.talnodex.work.ui.adapter.ProjectRemoveListener;
import com.talnodex.work.ui.adapter.SelectedProjectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSelectedActivity extends UserTrackActivity implements View.OnClickListener, ProjectRemoveListener {
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private TextView countText;
    private ListView listView;
    private LinearLayout bottomLayout;
    private RelativeLayout noDataLayout;
    private LinearLayout dataLayout;
    private SelectedProjectAdapter selectedAdapter;
    private PinyinHelper pinyinHelper;
    private SortLetterComparator comparator;
    /**
     * Full sorted list built from selectedMap; both filterProjects and removeAt redisplay from it.
     */
    private List<ProjectItem> projects;
    /**
     * Format from the "selected_hint" extra, applied with one integer; it must be non-null
     * whenever there are items, because String.format is called with it.
     */
    private String countFormat;

    /**
     * Replaced by the "select_map" extra when the intent has extras; this is the map returned on
     * exit.
     */
    HashMap<Long, String> selectedMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_project);
        initViews();
        loadSelected();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("activity_name");
        countFormat = getIntent().getStringExtra("selected_hint");

        leftText = (TextView) findViewById(R.id.top_left_text);
        leftText.setText(StringResources.getString(R.string.fanhui));
        leftText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(TextUtils.isEmpty(title) ?
                StringResources.getString(R.string.yixuanze) : title);

        rightText = (TextView) findViewById(R.id.top_right_text);
        rightText.setText("");

        countText = (TextView) findViewById(R.id.tv_select_project_count);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        noDataLayout = (RelativeLayout) findViewById(R.id.layout_no_data);
        dataLayout = (LinearLayout) findViewById(R.id.layout_data);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but hold no "select_map", selectedMap becomes null and loadSelected
            // shows an empty list.
            selectedMap = (HashMap<Long, String>) bundle.getSerializable("select_map");
        }

        pinyinHelper = PinyinHelper.getInstance();
        comparator = new SortLetterComparator();
        projects = new ArrayList<>();
        selectedAdapter = new SelectedProjectAdapter(this);
        selectedAdapter.setRemoveListener(this);
        listView = (ListView) findViewById(R.id.listview_selected_project);
        listView.setAdapter(selectedAdapter);

        ClearEditText searchEdit = (ClearEditText) findViewById(R.id.search_group_name);
        searchEdit.addTextChangedListener(new CommonSelectedTextWatcher(this));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                // Both exits go through returnResult, so either one reports RESULT_OK with the
                // current map.
                returnResult();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        returnResult();
        finish();
    }

    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("new_map", selectedMap);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Entries with an empty name are dropped by assignInitials. They stay in selectedMap and are
     * returned on exit, but are not listed or counted. For example, 3 entries with one empty name
     * show 2 rows and a count of 2.
     */
    private void loadSelected() {
        List<ProjectItem> selectedItems = new ArrayList<>();
        if (selectedMap != null) {
            for (Map.Entry<Long, String> entry : selectedMap.entrySet()) {
                ProjectItem item = new ProjectItem();
                item.setProjectId(entry.getKey());
                item.setProjectName(entry.getValue());
                selectedItems.add(item);
            }
            projects.addAll(assignInitials(selectedItems));
            Collections.sort(projects, comparator);
        }
        selectedAdapter.setItems(projects);
        updateCount(projects.size());
    }

    /**
     * The position indexes the list currently shown, which may be filtered.
     */
    @Override
    public void removeAt(int position) {
        Logger.debug("SelectedProjectActivity", "zhubo---> onItemDeleteClick position = " + position);
        // The item is looked up in the adapter, not in projects, so the position is correct even
        // for a filtered view.
        ProjectItem removed = selectedAdapter.getItemAt(position);
        selectedMap.remove(removed.getProjectId());
        projects.remove(removed);
        // Resets the display to the full list, so an active filter no longer applies to what is
        // shown even if the search text remains.
        selectedAdapter.setItems(projects);
        updateCount(projects.size());
    }

    /**
     * Visibility follows projects, not the count passed in. During a search with no matches, the
     * bar stays visible showing 0 while projects is non-empty.
     */
    private void updateCount(int count) {
        if (projects.size() != 0) {
            countText.setText(String.format(countFormat, count));
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same letter rule as in CommonSelectActivity: the uppercased first pinyin character if it is
     * A–Z, else "#". Items with an empty name are marked "#" and dropped.
     */
    private List<ProjectItem> assignInitials(List<ProjectItem> inputItems) {
        List<ProjectItem> newItems = new ArrayList<>();

        if (inputItems != null) {
            for (ProjectItem item : inputItems) {
                if (!TextUtils.isEmpty(item.getProjectName())) {
                    // 汉字转换成拼音
                    String sortString =
                            pinyinHelper.toPinyin(item.getProjectName())
                                    .substring(0, 1)
                                    .toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        item.setSortLetter(sortString.toUpperCase());
                    } else {
                        item.setSortLetter("#");
                    }
                    newItems.add(item);
                } else {
                    item.setSortLetter("#");
                }
            }
        }
        return newItems;
    }

    /**
     * Same matching as CommonSelectActivity.filterProjects, run over projects. An empty query
     * shows all of projects and sorts that list in place, because filterItems aliases it. The
     * count and the data/no-data layouts then follow the filtered size.
     */
    void filterProjects(String filterStr) {
        List<ProjectItem> filterItems = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterItems = projects;
        } else {
            filterStr = filterStr.toLowerCase();
            filterItems.clear();
            for (ProjectItem item : projects) {
                String projectName = item.getProjectName();
                if (projectName.contains(filterStr)
                        || pinyinHelper.toPinyin(projectName).startsWith(filterStr)
                        || pinyinHelper.toPinyinInitials(projectName).startsWith(filterStr)) {
                    filterItems.add(item);
                }
            }
        }
        Collections.sort(filterItems, comparator);
        selectedAdapter.setItems(filterItems);
        updateCount(filterItems.size());
        // Zero matches replace the list with the no-data layout.
        if (filterItems.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }
}
