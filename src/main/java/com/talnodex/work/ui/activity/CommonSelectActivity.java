/*
 * Base screen for picking projects from a paged list with letter-sorted search; subclasses supply
 * the pages, titles, text formats and button actions through the abstract methods. onCreate builds
 * the views and empties the selection, and every onResume reloads the first page of 10 and
 * refreshes the button and selection texts from selectedMap. Reaching the list end pulls further
 * pages through onLoadMore, while filterProjects narrows and sorts the items kept from the first
 * page. The adapter reports selection changes through onCountChanged, and a result carrying
 * "new_map" can replace the selection.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.work.model.ProjectItem;
import com.talnodex.work.ui.adapter.CommonSelectAdapter;
import com.talnodex.work.ui.adapter.SelectCountListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 通用的选择Activiy
 */
public abstract class CommonSelectActivity extends UserTrackActivity
        implements View.OnClickListener, LoadMoreListener, SelectCountListener {
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private Button okButton;
    private ImageView tickImage;
    private RelativeLayout associateLayout;
    private TextView projectSelectText;
    /**
     * Protected, so subclasses can reach the data and no-data layouts; this class only looks them
     * up.
     */
    protected LinearLayout dataLayout;
    protected RelativeLayout noDataLayout;
    private PtrClassicDefaultFrameLayout refreshLayout;
    private ClassicLoadMoreListView listView;
    protected CommonSelectAdapter adapter;
    /**
     * Selected project names keyed by project id; passed to the adapter at construction and
     * replaced as a whole in onActivityResult, so the adapter must be given the new map there.
     */
    protected HashMap<Long, String> selectedMap = new HashMap<>();

    private PinyinHelper pinyinHelper;
    private SortLetterComparator comparator;
    /**
     * Items from the first page after sort letters are assigned; this is the source that
     * filterProjects searches. Only loadData rebuilds it, so items appended by loadMore are not
     * searched.
     */
    private List<ProjectItem> allItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select);
        initViews();
        clearSelection();
    }

    private void initViews() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        leftText.setText(StringResources.getString(R.string.quxiao));
        leftText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(getTitleText());
        titleText.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.top_right_text);
        rightText.setText(getRightTitle());
        rightText.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        tickImage = (ImageView) findViewById(R.id.img_tick);

        associateLayout = (RelativeLayout) findViewById(R.id.layout_associate_project);
        associateLayout.setOnClickListener(this);

        projectSelectText = (TextView) findViewById(R.id.tv_select_project);
        projectSelectText.setHint(getSelectHint());
        projectSelectText.setOnClickListener(this);

        dataLayout = (LinearLayout) findViewById(R.id.layout_data);
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_no_data);

        pinyinHelper = PinyinHelper.getInstance();
        comparator = new SortLetterComparator();
        allItems = new ArrayList<>();

        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        // Pull-to-refresh is off; the list grows only through load-more paging.
        refreshLayout.setPullRefreshEnable(false);

        listView = (ClassicLoadMoreListView) findViewById(R.id.listView_project);
        // The adapter gets this activity's selectedMap instance and reports count changes back
        // through onCountChanged.
        adapter = new CommonSelectAdapter(this, selectedMap);
        adapter.setSelectCountListener(this);
        listView.setAdapter(adapter);
        listView.setOnMoreRefreshListener(this);
        // When the association list is hidden, the list starts gone; otherwise it is shown and
        // listview_top_layout is hidden below.
        listView.setVisibility(isAssociationHidden() ? View.GONE : View.VISIBLE);

        ClearEditText searchEdit = (ClearEditText) findViewById(R.id.search_group_name);
        searchEdit.addTextChangedListener(new CommonSelectTextWatcher(this));
        if (!isAssociationHidden()) {
            findViewById(R.id.listview_top_layout).setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Requests a page of 10, keeps only items with a non-empty name and gives each a sort
        // letter; the list stays in load order, because sorting happens only in filterProjects.
        List<ProjectItem> sortedItems = assignInitials(loadFirstPage(10));
        // allItems gets its own copy of the list that is handed to the adapter.
        allItems = new ArrayList<>(sortedItems);
        adapter.setItems(sortedItems);
        updateHasMore(sortedItems != null ? sortedItems.size() : 0);
    }

    private void loadMore() {
        // Later pages go to the adapter as returned: they are not passed through assignInitials
        // and are not added to allItems.
        List<ProjectItem> sortedItems = loadNextPage(10);
        if (sortedItems != null) {
            adapter.addItems(sortedItems);
            updateHasMore(sortedItems.size());
        } else {
            // A null page counts as empty and turns paging off.
            updateHasMore(0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                // Cancel empties the selection before closing.
                clearSelection();
                finish();
                break;

            case R.id.top_right_text:
                onRightClick();
                break;

            case R.id.layout_associate_project:
                // Toggles the tick; a visible tick hides the list and a hidden tick shows it
                // again.
                tickImage.setVisibility(tickImage.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                if (tickImage.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_select_project:
                onSelectProjectClick();
                break;

            case R.id.btn_ok:
                onOkClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        // onActivityResult runs before onResume, so a map returned from the selected screen is
        // already in place when the texts are rebuilt.
        updateButtons(selectedMap != null ? selectedMap.size() : 0);
    }

    @Override
    public void onCountChanged(int count) {
        updateButtons(count);
    }

    private void clearSelection() {
        if (selectedMap != null) {
            selectedMap.clear();
        }
    }

    /**
     * Both texts go through String.format, so the okButton string resource and getSelectFormat()
     * must each accept one integer. With count 3 both show 3 and the tick is hidden; with count 0
     * the selection text is blanked and disabled and the tick is shown.
     */
    private void updateButtons(int count) {
        okButton.setText(String.format(StringResources.getString(R.string.queding__d_), count));
        projectSelectText.setText(String.format(getSelectFormat(), count));
        if (count > 0) {
            tickImage.setVisibility(View.INVISIBLE);
        } else {
            tickImage.setVisibility(View.VISIBLE);
            projectSelectText.setText("");
        }
        projectSelectText.setEnabled(count > 0);
    }

    /**
     * Returns only items whose name is non-empty, each given a sort letter: the first character of
     * toPinyin(name), uppercased, if it is A–Z, else "#". For example, a pinyin starting with "z"
     * gives "Z" and one starting with "3" gives "#". Items with an empty name are marked "#" but
     * left out of the result. Input items are changed in place.
     */
    private List<ProjectItem> assignInitials(List<ProjectItem> inputItems) {
        List<ProjectItem> newItems = new ArrayList<>();

        if (inputItems != null) {
            for (ProjectItem item : inputItems) {
                if (!TextUtils.isEmpty(item.getProjectName())) {
                    String sortString =
                            pinyinHelper.toPinyin(item.getProjectName())
                                    .substring(0, 1)
                                    .toUpperCase();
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
     * Lowercases the query, then keeps an item when its raw name contains the query or its pinyin
     * or pinyin initials start with it. The name itself is not lowercased, so that first test
     * compares against the name as stored. For example, "BJ" becomes "bj" and matches a name whose
     * initials start with "bj". An empty query restores every item in allItems.
     */
    public void filterProjects(String filterStr) {
        List<ProjectItem> filterItems = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // This aliases allItems, so the sort below reorders allItems itself.
            filterItems = allItems;
        } else {
            filterStr = filterStr.toLowerCase();
            filterItems.clear();
            for (ProjectItem item : allItems) {
                String projectName = item.getProjectName();
                if (projectName.contains(filterStr)
                        || pinyinHelper.toPinyin(projectName).startsWith(filterStr)
                        || pinyinHelper.toPinyinInitials(projectName).startsWith(filterStr)) {
                    filterItems.add(item);
                }
            }
        }
        // Every call sorts by sort letter through SortLetterComparator, including the empty-query
        // case.
        Collections.sort(filterItems, comparator);
        adapter.setItems(filterItems);
    }


    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * Pages are requested 10 at a time, so a short page marks the end. A page of 7 turns paging
     * off and a page of 10 keeps it on. A final page of exactly 10 leaves paging on until the next
     * request returns fewer.
     */
    private void updateHasMore(int resultCount) {
        if (resultCount < 10) {
            listView.setHasMore(false);
        } else {
            listView.setHasMore(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the bundle key "new_map", the key written by CommonSelectedActivity.returnResult.
        if (resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            HashMap<Long, String> newMap = (HashMap<Long, String>) extras.getSerializable("new_map");
            // The map is swapped only when its size differs; a returned map of the same size is
            // ignored even if its keys differ.
            if (selectedMap.size() != newMap.size()) {
                // Clearing first empties the old instance for anything still holding it.
                // setSelectedItems then hands the adapter the new map, which is needed because the
                // adapter was built with the old one.
                selectedMap.clear();
                selectedMap = newMap;
                adapter.setSelectedItems(newMap);
            }
        }
    }

    //加载第一页
    public abstract List<ProjectItem> loadFirstPage(int pageSize);
    //加载下一页
    public abstract List<ProjectItem> loadNextPage(int pageSize);
    //获取Right的title
    public  abstract String getRightTitle();
    //获取title
    public  abstract String getTitleText();
    //点击Right
    public abstract void onRightClick();
    //点击按钮
    public abstract  void  onOkClick();
    //选择格式
    public abstract String getSelectFormat();
    //关联列表是否隐藏
    public abstract boolean isAssociationHidden();
    //点击选择
    public abstract void onSelectProjectClick();
    //选择提示
    public abstract String getSelectHint();
}
