/*
 * Lets the user search projects by keyword and page through the results. The search button builds
 * a ProjectSearchRequest that starts at page "1" and passes it to ProjectFileManager, which
 * replies through uiHandler. handleMessage then replaces the list for code 20000, appends a page
 * for code 30000, or shows a network toast. The request stays in searchParams so that onLoadMore
 * can raise its page and send it again, which means a search has to run before any load-more.
 * Tapping a row opens ProjectInfoDetailActivity for that project.
 */
package com.talnodex.work.mvp.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnodex.ResourceUtils;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Project;
import com.talnodex.mgm.R;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.work.entity.ProjectSearchRequest;
import com.talnodex.work.manager.ProjectFileManager;
import com.talnodex.work.mvp.view.adapter.ProjectListAdapter;
import com.talnodex.work.ui.activity.ProjectInfoDetailActivity;

import java.util.List;

/**
 * 搜索项目
 */
public class ProjectSearchActivity extends BaseActivity implements View.OnClickListener, LoadMoreListener {

    private TextView topLeftText;
    private EditText keywordEditText;
    private Button searchButton;
    private FrameLayout noDataLayout;

    private ClassicLoadMoreListView listView;
    private ProjectListAdapter adapter;
    private PtrClassicDefaultFrameLayout ptrFrameLayout;

    private ProjectFileManager presenter;

    /**
     * Request built by the last search; onLoadMore changes its page number in place, so keyword
     * and filters carry over to later pages.
     */
    private ProjectSearchRequest searchParams;

    @Override
    public void handleMessage(Message message) {
        // Every reply ends the wait, so the progress dialog from onClick is hidden before
        // dispatch, even for codes that are not handled.
        hideProgress();
        switch (message.what) {
            // 20000 answers a first-page search (searchProjects with false) and 30000 a further
            // page (with true).
            case 20000:
                onSearchResult(message);
                break;
            case 30000:
                onMoreResult(message);
                break;
            case 20001:
            case 20002:
                ToastUtil.showShortToast(ProjectSearchActivity.this, ResourceUtils
                        .getString(R.string.wangluoxinhaocha_qingshaohouzai));
                break;
            case 2:
                ToastUtil.showShortToast(ProjectSearchActivity.this, ResourceUtils
                        .getString(R.string.wangluoweilianjie_qingjianchawang));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is bound to uiHandler so that its replies arrive in handleMessage.
        initPresenter();
    }

    @Override
    public void initViews() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setOnClickListener(this);

        keywordEditText = (EditText) findViewById(R.id.et_keyword);

        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        ptrFrameLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.lv_search_project_ptr);

        adapter = new ProjectListAdapter(this);
        listView = (ClassicLoadMoreListView) findViewById(R.id.lv_project_search);
        listView.setOnMoreRefreshListener(this);
        listView.setAdapter(adapter);
        // Load-more stays off until a first page shows there may be more rows.
        listView.setHasMore(false);

        // Pull-to-refresh is disabled; only the search button and load-more fetch data.
        ptrFrameLayout.setPullRefreshEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Project project = adapter.getProject(position);
                Intent intent = new Intent(ProjectSearchActivity.this, ProjectInfoDetailActivity.class);
                intent.putExtra("myproject_intent_project", project);
                startActivityForResult(intent, 5);
            }
        });
    }

    public void initPresenter() {
        presenter = new ProjectFileManager(uiHandler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.project_search;
    }

    @Override
    public void onClick(View view) {
        // An empty keyword makes the tap do nothing. Each search builds a fresh request, so paging
        // restarts at page 1.
        if (view.getId() == R.id.btn_search && !TextUtils.isEmpty(keywordEditText.getText().toString())) { // 搜项目
            searchParams = new ProjectSearchRequest();
            searchParams.setKeyword(keywordEditText.getText().toString());
            searchParams.setPage("1");
            searchParams.setSearchRange("-1");
            searchParams.setTypes("1, 2");
            searchParams.setEmpCode(UserInfo.getUserInfo().getEmpCode());
            showProgress("", "请稍候...");
            presenter.searchProjects(searchParams, false);
        } else if (view.getId() == R.id.top_left_text) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        String currentPage = searchParams.getPage();
        // The page is stored as a string, so it is parsed, incremented and written back: "1"
        // becomes "2", then "3".
        searchParams.setPage(String.valueOf(Integer.valueOf(currentPage) + 1));
        presenter.searchProjects(searchParams, true);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @SuppressWarnings("unchecked")
    private void onSearchResult(Message msg) {
        List<Project> projectList = (List<Project>) msg.obj;

        // Replaces whatever the previous search showed.
        adapter.setData(projectList);
        updateEmptyView(projectList);

        // A null list counts as 0 rows, which turns load-more off.
        if (hasMorePages(projectList != null ? projectList.size() : 0)) {
            listView.setHasMore(true);
        } else {
            listView.setHasMore(false);
        }

        ptrFrameLayout.setPullRefreshEnable(false);
        ptrFrameLayout.refreshComplete();
    }

    @SuppressWarnings("unchecked")
    private void onMoreResult(Message msg) {
        List<Project> projectList = (List<Project>) msg.obj;
        // Appended without updating the empty view, so an empty extra page leaves the earlier rows
        // on screen.
        adapter.appendData(projectList);
        if (hasMorePages(projectList != null ? projectList.size() : 0)) {
            listView.setHasMore(true);
        } else {
            listView.setHasMore(false);
        }

        ptrFrameLayout.setPullRefreshEnable(false);
        ptrFrameLayout.refreshComplete();
    }

    /**
     * A full page is taken to be 10 rows. A page of 10 or more keeps load-more on; a page of 7
     * ends it. When the total is exactly 10, one more request is made and returns 0 rows.
     */
    private boolean hasMorePages(int listSize) {
        return listSize >= 10;
    }

    private void updateEmptyView(List<Project> dataList) {
        // A null list and an empty list both hide the list and show the no-data layout.
        if (dataList == null || dataList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
