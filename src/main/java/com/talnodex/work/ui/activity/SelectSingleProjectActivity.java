/*
 * Lets the user pick one project and returns its code and name as the result. Each onResume starts
 * the presenter and queries the current employee's projects. The reply (code 200) is turned into
 * ProjectItems, given sort letters, sorted and shown. Typing in the search box filters the loaded
 * projectList in memory on every change. The top-right text opens NewProjectActivity, and because
 * loading happens on resume, coming back reloads the list. clearCache empties the adapter's static
 * cache on create and on cancel.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Project;
import com.talnodex.mgm.R;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortComparator;
import com.talnodex.widget.ClearEditText;
import com.talnodex.work.manager.ProjectFileManager;
import com.talnodex.work.ui.activity.SelectProjectActivity.ProjectItem;
import com.talnodex.work.ui.adapter.ProjectSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择项目
 */
public class SelectSingleProjectActivity extends UserTrackActivity implements View.OnClickListener {
    private TextView titleText;

    private LinearLayout dataLayout;
    private RelativeLayout noDataLayout;

    private TextView leftText;
    private TextView rightText;

    private ListView listView;
    private ProjectSelectAdapter adapter;

    //进入需要初始化
    private PinyinHelper pinyinHelper;
    private SortComparator sortComparator;
    private List<ProjectItem> projectList;

    private ProjectFileManager presenter;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // Clears and refills projectList instead of replacing it, so filterProjects always
                // reads the latest loaded projects.
                List<Project> plist = (List<Project>) msg.obj;
                List<ProjectItem> itemList = toProjectItems(plist);
                projectList.clear();
                // Projects with empty names are dropped at this step.
                projectList.addAll(assignSortLetters(itemList));
                Collections.sort(projectList, sortComparator);
                adapter.setData(projectList);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_single_project);
        initViews();
        // ProjectSelectAdapter.cache is static, so it is cleared on entry to avoid showing entries
        // from an earlier visit.
        clearCache();
    }

    private void initViews() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        leftText.setText(ResourceUtils.getString(R.string.quxiao));
        leftText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(ResourceUtils.getString(R.string.xuanzexiangmu));
        titleText.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.top_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(ResourceUtils.getString(R.string.chuangjianxiangmu));
        rightText.setOnClickListener(this);

        dataLayout = (LinearLayout) findViewById(R.id.layout_data);
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_no_data);

        pinyinHelper = PinyinHelper.getInstance();
        sortComparator = new SortComparator();
        projectList = new ArrayList<ProjectItem>();
        listView = (ListView) findViewById(R.id.listView_project);
        adapter = new ProjectSelectAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectItem item = adapter.getProjectItem(position);
                Intent intent = new Intent();
                // The code is turned into a string by concatenation; the caller receives it as
                // "code" and the name as "name".
                intent.putExtra("code", item.getCode()+"");
                intent.putExtra("name", item.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ((ClearEditText) findViewById(R.id.search_group_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke against the most recently loaded list.
                filterProjects(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created once here; onResume relies on it already existing.
        if (null == presenter) {
            presenter = new ProjectFileManager(uiHandler);
        }
    }
    private void loadProjects() {
        presenter.queryProjects(UserInfo.getUserInfo().getEmpCode());
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_text) {
            clearCache();
            finish();
        }else if (id == R.id.top_right_text) {
            startActivity(new Intent(this, NewProjectActivity.class));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from NewProjectActivity fetches the list again.
        presenter.start();
        loadProjects();
    }
    private void clearCache(){
        // 清空component缓存
        if (null != ProjectSelectAdapter.cache) {
            ProjectSelectAdapter.cache.clear();
        }
    }

    /**
     * 将数据赋上排序字母，名称为空的项目不保留
     *
     * @param projectItemList
     *            原始数据
     */
    private List<ProjectItem> assignSortLetters(List<ProjectItem> projectItemList) {
        List<ProjectItem> newProjectItemList = new ArrayList<ProjectItem>();
        if (null != projectItemList) {
            for (ProjectItem projectItem : projectItemList) {
                if (!TextUtils.isEmpty(projectItem.getName())) {
                    String pinyin = pinyinHelper.getPinyin(projectItem.getName());
                    // Uses the first pinyin letter in upper case. For example, a pinyin starting
                    // with "x" gives "X", and a name starting with "1" gives "#".
                    String sortLetter = pinyin.substring(0, 1).toUpperCase();
                    if (sortLetter.matches("[A-Z]")) {
                        projectItem.setSortLetter(sortLetter.toUpperCase());
                    } else {
                        projectItem.setSortLetter("#");
                    }
                    newProjectItemList.add(projectItem);
                } else {
                    projectItem.setSortLetter("#");
                }
            }
        }
        return newProjectItemList;
    }

    /**
     * 根据关键字筛选项目信息
     *
     * @param keyword
     *            关键字
     */
    private void filterProjects(String keyword) {
        List<ProjectItem> filteredList = new ArrayList<ProjectItem>();
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword shows projectList itself rather than a copy, so the sort below
            // reorders that list too.
            filteredList = projectList;
        } else {
            // The keyword is lowercased. A project matches if its name contains the keyword, or if
            // its full pinyin or its pinyin initials start with the keyword.
            keyword = keyword.toLowerCase();
            filteredList.clear();
            for (ProjectItem projectItem : projectList) {
                String name = projectItem.getName();

                if (name.contains(keyword) || pinyinHelper.toPinyin(name).startsWith(keyword)
                        || pinyinHelper.toPinyinInitials(name).startsWith(keyword)) {
                    filteredList.add(projectItem);
                }
            }
        }
        Collections.sort(filteredList, sortComparator);
        adapter.setData(filteredList);
        // No matches swaps the list for the no-data layout.
        if (filteredList.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only code and name are copied; sort letters are assigned later in assignSortLetters.
     */
    private List<ProjectItem> toProjectItems(List<Project> projectList) {
        List<ProjectItem> itemList = new ArrayList<>();
        for (Project project : projectList) {
            ProjectItem item = new ProjectItem();
            item.setCode(project.getCode());
            item.setName(project.getName());
            itemList.add(item);
        }
        return itemList;
    }
}
