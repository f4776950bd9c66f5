/*
 * Lets the user pick projects from a searchable, letter-sorted list and keeps the picks in the
 * static SelectProjectAdapter.selectedMap (project id to name). That map is shared by the adapter,
 * SelectedProjectActivity and the caller. onCreate empties the map and seeds it from the
 * "selected_project_id" intent extra. Every onResume reloads projects through ProjectLogicManager
 * and refreshes the selected count, so edits made in SelectedProjectActivity show up on return.
 * The loader answers through uiHandler into handleMessage, which builds, letters and sorts the
 * items before handing them to the adapter.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.work.logic.ProjectLogicManager;
import com.talnodex.work.ui.adapter.SelectCountListener2;
import com.talnodex.work.ui.adapter.SelectProjectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择项目
 */
public class SelectProjectActivity extends UserTrackActivity implements View.OnClickListener, SelectCountListener2{
    /**
     * ui
     */
    private TextView topLeftText;
    private TextView topActivityName;
    private TextView topRightText;
    private ListView projectListView;
    private SelectProjectAdapter projectAdapter;
    private Button okButton;
    private RelativeLayout associateProjectLayout;
    private TextView selectProjectText;
    private ImageView tickImage;
    private LinearLayout dataLayout;
    private RelativeLayout noDataLayout;

    /**
     * logic
     */
    private ProjectLogicManager projectLoader;
    /**
     * Replaced wholesale on each what=200 reply; filterProjects reads from it, and an empty query
     * sorts and shows this very list.
     */
    private List<ProjectSortItem> projectList;//保存所有项目数据
    private PinyinHelper pinyinUtil;
    private SortLetterComparator pinyinComparator;//汉字转拼音比较工具类

    /**
     * Only what 200 is handled, and msg.obj must then be a List of ProjectEntity. Clearing before
     * addAll makes each reply replace the list rather than append to it, and items with empty
     * names are dropped by assignInitials.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                List<ProjectEntity> models = (List<ProjectEntity>) msg.obj;
                List<ProjectSortItem> builtItems = buildItems(models);
                projectList.clear();
                List<ProjectSortItem> strs = assignInitials(builtItems);
                projectList.addAll(strs);
                Collections.sort(projectList,pinyinComparator);
                projectAdapter.setProjects(projectList);
                break;
            default:;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        initViews();
        // The map is static, so picks left from an earlier visit are wiped before the caller's
        // preselection is copied in.
        clearSelection();
        ArrayList<ItemModle> selectedIds = getIntent().getParcelableArrayListExtra("selected_project_id");
        if (selectedIds != null && selectedIds.size() != 0) {
            for (ItemModle item : selectedIds) {
                // Each code must parse as a long; a non-numeric code throws NumberFormatException
                // here.
                SelectProjectAdapter.selectedMap.put(Long.parseLong(item.getCode()), item.getName());
            }
        }
    }

    private void initViews() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setText(StringResources.getString(R.string.quxiao));
        topLeftText.setOnClickListener(this);
        topActivityName = (TextView) findViewById(R.id.top_activity_name);
        topActivityName.setText(StringResources.getString(R.string.xuanzexiangmu));
        topActivityName.setOnClickListener(this);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        topRightText.setText(StringResources.getString(R.string.chuangjianxiangmu));
        topRightText.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        tickImage =(ImageView)findViewById(R.id.img_tick);
        associateProjectLayout = (RelativeLayout)findViewById(R.id.layout_associate_project);
        associateProjectLayout.setOnClickListener(this);
        selectProjectText =(TextView) findViewById(R.id.tv_select_project);
        selectProjectText.setOnClickListener(this);
        dataLayout = (LinearLayout)findViewById(R.id.layout_data);
        noDataLayout =(RelativeLayout)findViewById(R.id.layout_no_data);
        pinyinUtil = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
        projectList = new ArrayList<ProjectSortItem>();

        projectListView = (ListView) findViewById(R.id.listView_project);
        projectAdapter = new SelectProjectAdapter(this);
        projectAdapter.setSelectionListener(this);
        projectListView.setAdapter(projectAdapter);

        ClearEditText mClearEditText = (ClearEditText) findViewById(R.id.search_group_name);
        mClearEditText.addTextChangedListener(new SelectProjectSearchWatcher(this));

        // The loader posts its results to uiHandler, which ends in handleMessage.
        if (projectLoader == null) {
            projectLoader = new ProjectLogicManager(uiHandler);
        }
    }


    private void requestProjects(){
        projectLoader.searchProjects(UserInfo.getUserInfo().getEmpCode());
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                // Cancel wipes the shared selection and finishes without setResult, so the caller
                // gets the default RESULT_CANCELED.
                clearSelection();
                finish();
                break;
            case R.id.top_right_text:
                Intent intent = new Intent(this,NewProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_associate_project:
                // Toggles the tick. When it turns visible the whole selection is cleared and the
                // list redrawn so its checks disappear; when it turns invisible the list is only
                // made visible.
                tickImage.setVisibility(tickImage.getVisibility()==View.INVISIBLE?View.VISIBLE:View.INVISIBLE);
                if(tickImage.getVisibility()==View.VISIBLE){
                    SelectProjectAdapter.selectedMap.clear();
                    projectAdapter.notifyDataSetChanged();
                }else{
                    projectListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_select_project:
                // SelectedProjectActivity edits the same static map; onResume here picks up the
                // new count when the user comes back.
                Intent i = new Intent(this,SelectedProjectActivity.class);
                startActivity(i);
                break;
            case R.id.btn_ok:
                // No data is put in the result intent; the caller reads the picks from
                // SelectProjectAdapter.selectedMap.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                ;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paging is reset before every request, so each return to this screen loads from the first
        // page again.
        projectLoader.resetPageIndex();
        requestProjects();

        int selectedCount = SelectProjectAdapter.selectedMap != null
                ? SelectProjectAdapter.selectedMap.size() : 0;
        showSelectedCount(selectedCount);
    }

    /**
     * Registered through setSelectionListener, so the adapter reports each change to the number of
     * picks here.
     */
    @Override
    public void onSelectionCountChanged(int count) {
        showSelectedCount(count);
    }

    private void clearSelection() {
        if (SelectProjectAdapter.selectedMap != null) {
            SelectProjectAdapter.selectedMap.clear();
        }
    }
    /**
     * Writes the count into the OK button and the summary text. With 0, the summary is blanked and
     * disabled and the tick shown; with, say, 3, the tick hides and the summary becomes clickable.
     */
    private void showSelectedCount(int count) {
        okButton.setText(String.format(StringResources.getString(R.string.queding__d_), count));
        selectProjectText.setText(String.format(StringResources.getString(R.string.yixuanze_dgexiangmu), count));

        if (count > 0) {
            tickImage.setVisibility(View.INVISIBLE);
        }else{
            tickImage.setVisibility(View.VISIBLE);
            selectProjectText.setText("");
        }
        selectProjectText.setEnabled(count > 0);
    }
    /**
     * Sets each item's section letter from the first character of its pinyin, upper-cased: a
     * pinyin of "zhangsan" gives "Z", and one starting with a digit gives "#". Items with an empty
     * name get "#" but are left out of the returned list, so they never reach the screen.
     */
    private List<ProjectSortItem> assignInitials(List<ProjectSortItem> list){

        List<ProjectSortItem> resultList = new ArrayList<ProjectSortItem>();
        if(list!=null){
            for (ProjectSortItem sortModel : list) {
                if (!TextUtils.isEmpty(sortModel.getName())) {
                    String pinyin = pinyinUtil.toPinyin(sortModel.getName());
                    String sortString = pinyin.substring(0, 1).toUpperCase();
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
     * Keeps the projects whose name contains the lower-cased query, or whose full pinyin or pinyin
     * initials start with it; for example, "bj" matches a name whose initials begin "bj". An empty
     * result swaps the list for the no-data layout. Package-private.
     */
    void filterProjects(String filterStr) {
        List<ProjectSortItem> filterDateList=new ArrayList<ProjectSortItem>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = projectList;
        } else {
            filterStr = filterStr.toLowerCase();
            filterDateList.clear();
            ProjectSortItem sortModel;
            for (ProjectSortItem sortModel1 : projectList) {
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
        projectAdapter.setProjects(filterDateList);
        if (filterDateList.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies only id and name from each entity; the section letters are filled in later by
     * assignInitials.
     */
    private List<ProjectSortItem> buildItems(List<ProjectEntity> list){
        List<ProjectSortItem> items = new ArrayList<ProjectSortItem>();
        ProjectSortItem item;
        for (ProjectEntity e:list){
            item = new ProjectSortItem();
            item.setId(e.getProjectId());
            item.setName(e.getProjectName());
            items.add(item);
        }
        return items;
    }
}
