/*
 * Shows the projects held in the static SelectProjectAdapter.selectedMap as a letter-sorted list
 * that the user can search and prune. onCreate builds selectedItems once from the map. removeAt
 * deletes entries from the map as well, so SelectProjectActivity sees the change when it resumes.
 * shownItems tracks whichever list the adapter currently shows, either selectedItems itself or a
 * filtered list, so row positions from the adapter index into the right one.
 */
package com.talnodex.work.ui.activity;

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
import com.talnodex.work.ui.adapter.ItemRemoveCallback;
import com.talnodex.work.ui.adapter.SelectProjectAdapter;
import com.talnodex.work.ui.adapter.SelectedProjectAdapter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SelectedProjectActivity extends UserTrackActivity implements View.OnClickListener, ItemRemoveCallback{
    /**
     * ui
     */
    private TextView topLeftText;
    private TextView topActivityName;
    private TextView topRightText;
    private ListView selectedListView;
    private TextView selectedCountText;
    private SelectedProjectAdapter2 selectedAdapter;
    private LinearLayout bottomLayout;
    private RelativeLayout noDataLayout;
    private LinearLayout dataLayout;


    /**
     * Every selected item with a non-empty name, sorted by section letter; the source list for
     * filtering.
     */
    private List<ProjectSortItem> selectedItems;
    /**
     * The list the adapter holds right now: either the same object as selectedItems or the
     * filtered list built by filterProjects.
     */
    private List<ProjectSortItem> shownItems;
    private PinyinHelper pinyinUtil;
    private SortLetterComparator pinyinComparator;//汉字转拼音比较工具类。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_project);
        initViews();
        loadSelectedProjects();
    }

    private void initViews() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setText(StringResources.getString(R.string.fanhui));
        topLeftText.setOnClickListener(this);
        topActivityName = (TextView) findViewById(R.id.top_activity_name);
        topActivityName.setText(StringResources.getString(R.string.yixuanxiangmu));
        topRightText = (TextView) findViewById(R.id.top_right_text);
        topRightText.setText("");
        selectedCountText =(TextView)findViewById(R.id.tv_select_project_count);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        noDataLayout =(RelativeLayout) findViewById(R.id.layout_no_data);
        dataLayout =(LinearLayout)findViewById(R.id.layout_data);

        pinyinUtil = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
        selectedItems = new ArrayList<ProjectSortItem>();
        selectedAdapter = new SelectedProjectAdapter2(this);
        selectedAdapter.setDeleteListener(this);
        selectedListView = (ListView) findViewById(R.id.listview_selected_project);
        selectedListView.setAdapter(selectedAdapter);

        ClearEditText mClearEditText = (ClearEditText) findViewById(R.id.search_group_name);
        mClearEditText.addTextChangedListener(new SelectedProjectSearchWatcher(this));

    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            default:
                ;
        }
    }

    private void loadSelectedProjects() {
        // Only read here; removeAt is the only place this class writes to the shared map.
        Map<Long, String> bookmark = SelectProjectAdapter.selectedMap;
        List<ProjectSortItem> items = new ArrayList<ProjectSortItem>();
        if (bookmark != null) {
            ProjectSortItem item;
            for (Map.Entry<Long, String> entry : bookmark.entrySet()) {
                item = new ProjectSortItem();
                item.setId(entry.getKey());
                item.setName(entry.getValue());
                items.add(item);
            }
            // Entries with empty names are dropped by assignInitials, so this list can be shorter
            // than the map.
            selectedItems.addAll(assignInitials(items));
            Collections.sort(selectedItems, pinyinComparator);
        }
        // Starts out aliased to selectedItems so that removeAt works before any search is typed.
        shownItems = selectedItems;
        selectedAdapter.setProjects(selectedItems);
        updateSelectedCount(selectedItems.size());
    }

    /**
     * The position comes from the adapter and indexes shownItems. The item leaves the shared map
     * and selectedItems. Under a filter it is also removed from the separate filtered list; with
     * no filter the two are one list and a single removal is enough.
     */
    @Override
    public void removeAt(int position) {
        Logger.verbose("SelectedProjectActivity","devuser---> onItemDeleteClick position = "+position);
        ProjectSortItem removed = shownItems.get(position);
        SelectProjectAdapter.selectedMap.remove(removed.getId());
        selectedItems.remove(removed);
        if (shownItems != selectedItems) {
            shownItems.remove(removed);
        }
        selectedAdapter.setProjects(shownItems);
        updateSelectedCount(shownItems.size());
    }


    /**
     * The bottom bar stays visible while anything is selected, even if the current filter shows
     * nothing. Its text uses the passed count, so with 5 selected and 2 matching the filter it
     * reads 2.
     */
    private void updateSelectedCount(int count) {
        if(selectedItems.size()!=0){
            selectedCountText.setText(String.format(StringResources.getString(R.string.gong_dgexiangmu), count));
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Section letter is the upper-cased first pinyin character when it is A to Z, otherwise "#".
     * Items with empty names get "#" but are not returned.
     */
    private List<ProjectSortItem> assignInitials(List<ProjectSortItem> list){

        List<ProjectSortItem> resultList = new ArrayList<ProjectSortItem>();
        String pinyin;
        String sortString;
        if(list!=null){
            for (ProjectSortItem sortModel : list) {
                if (!TextUtils.isEmpty(sortModel.getName())) {
                    pinyin = pinyinUtil.toPinyin(sortModel.getName());
                    sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetter(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetter("#");
                    }
                    resultList.add(sortModel);
                } else {
                    sortModel.setSortLetter("#");
                }
            }
        }
        return resultList;
    }

    /**
     * Uses the same match rules as the project picker. The result becomes shownItems so that later
     * removals address the visible rows, and an empty query sorts and shows selectedItems itself.
     * Package-private.
     */
    void filterProjects(String filterStr) {
        List<ProjectSortItem> filterDateList=new ArrayList<ProjectSortItem>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = selectedItems;
        } else {
            filterStr = filterStr.toLowerCase();
            filterDateList.clear();
            ProjectSortItem sortModel;
            for (ProjectSortItem sortModel1 : selectedItems) {
                sortModel=sortModel1;
                String name = sortModel.getName();
                if (name.contains(filterStr) || pinyinUtil.toPinyin(name).startsWith(filterStr)
                        || pinyinUtil.toPinyinInitials(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        shownItems = filterDateList;
        selectedAdapter.setProjects(filterDateList);
        updateSelectedCount(filterDateList.size());
        if (filterDateList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }
}
