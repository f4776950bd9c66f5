/*
 * Lists the projects linked to one customer, whose code and name arrive as intent extras, and lets
 * the user switch between related and archived projects, search them, open one, or start creating
 * a new one. Loads run through a ProjectFileManager bound to uiHandler or through the presenter;
 * results arrive either as a message with what 900 in handleMessage or through onProjectsLoaded.
 * Both paths replace allProjects, the unfiltered source, and refill projectList, the list the
 * adapter shows. Typing in the search box starts a SearchTask that filters allProjects off the
 * main thread and copies its output into projectList. Tapping the title toggles a pop-up menu
 * fragment whose choice sets the archived flag that the manager reloads pass on.
 */
package com.talnodex.work.mvp.view.impl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Project;
import com.talnodex.mgm.R;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.PinyinHelper;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.PopMenuFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.listener.PopMenuListener;
import com.talnodex.work.manager.ProjectFileManager;
import com.talnodex.work.util.FileTypeHelper;
import com.talnodex.work.mvp.presenter.ProjectPresenter;
import com.talnodex.work.mvp.view.ProjectView;
import com.talnodex.work.mvp.view.adapter.ProjectAdapter;
import com.talnodex.work.ui.activity.NewProjectActivity;
import com.talnodex.work.ui.activity.ProjectInfoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerRelatedProjectActivity extends BaseActivity implements View.OnClickListener, PopMenuListener, ProjectView {

    private TextView topLeftText;

    private TextView titleText;

    private TextView rightButton;

    private ListView listView;

    /**
     * Shown list; it is only cleared and refilled in place, never reassigned after initViews,
     * because the adapter was built on this same instance and sees changes only through
     * notifyDataSetChanged.
     */
    private List<Project> projectList;

    private View maskView;

    private ProjectPresenter presenter;

    private ProjectAdapter adapter;

    private ArrayList<PopMenuItem> menuItems;

    /**
     * Single-entry list holding the checked menu row, 0 for related projects and 1 for archive;
     * the pop-up menu receives it to mark that row.
     */
    private ArrayList<Integer> selectedIndexes;

    private FragmentTransaction fragmentTransaction;

    private PopMenuFragment popMenuFragment;

    /**
     * Passed to every loadCustomerProjects call, so resumes and post-creation reloads keep the set
     * the user picked.
     */
    private boolean archived = false;

    private String customerName = "";

    private String customerCode = "";

    private PinyinHelper pinyinHelper;

    @Override
    public void handleMessage(Message msg) {
        dismissLoading();
        switch (msg.what) {
            // 项目列表加载完成
            case 900: {
                List<Project> result = (List<Project>) msg.obj;
                // The full result is kept so later searches filter from it rather than from a list
                // a search may already have narrowed.
                allProjects = result;
                projectList.clear();
                // A null or empty result leaves the list cleared, so the screen shows no projects.
                if (result != null && result.size() > 0) {
                    projectList.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getStringExtra gives null when an extra is missing, so the empty-string defaults are
        // then replaced by null.
        customerCode = getIntent().getStringExtra("customer_code");
        customerName = getIntent().getStringExtra("customer_name");
        super.onCreate(savedInstanceState);
        // Must run before loadProjects and before onResume, because it creates both presenter and
        // projectFileManager.
        initPresenter();
        presenter.loadProjects(customerCode);
    }

    @Override
    public void initViews() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setText(R.string.back);
        topLeftText.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                finish();
            }
        });
        rightButton = (TextView) findViewById(R.id.top_right_text);
        rightButton.setText("新建项目");
        rightButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(R.string.guanlianxiangmu);
        titleText.setOnClickListener(this);

        //项目列表
        projectList = new ArrayList<Project>();
        adapter = new ProjectAdapter(this, projectList);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Instrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                VdsAgent.onItemClick(this, parent, view, position, l);
                // position indexes projectList, the currently shown and possibly search-filtered
                // list, not allProjects.
                Project proj = projectList.get(position);
                Intent intent = new Intent(CustomerRelatedProjectActivity.this, ProjectInfoDetailActivity.class);
                intent.putExtra("myproject_intent_project", proj);
                startActivity(intent);
            }
        });

        // Starts with the down arrow and dark text, matching the closed menu.
        setTabStyle(titleText, false);

        maskView = findViewById(R.id.sift_zhezhao);
        maskView.setOnClickListener(this);

        pinyinHelper = PinyinHelper.getInstance();
        ClearEditText searchEditText = (ClearEditText)findViewById(R.id.search_group_name);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new search, and searchProjects cancels the previous
                // one first.
                searchProjects(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs last in initViews so rightButton already exists when it may be hidden.
        updateCreateButtonVisibility();
    }

    private void updateCreateButtonVisibility() {
        // Without create permission on projects the new-project button is removed from the layout.
        if (!FileTypeHelper.hasPermission("F_PROJECT", "CREATE")) {
            rightButton.setVisibility(View.GONE);
        }
    }

    private void initMenuItems() {
        menuItems = new ArrayList<PopMenuItem>();

        // The keys "myProject" and "archive" come back as the second option in onMenuItemSelected
        // and pick the load in loadByType.
        menuItems.add(new PopMenuItem(false, getResources().getString(R.string.guanlianxiangmu), "myProject", null));
        menuItems.add(new PopMenuItem(false, getResources().getString(R.string.archive), "archive", null));

        selectedIndexes = new ArrayList<Integer>();
        // Row 0 is preselected to match the default archived = false.
        selectedIndexes.add(0);
    }



    public void initPresenter() {
        initMenuItems();
        // The manager reports through uiHandler, so its results are delivered to handleMessage.
        projectFileManager = new ProjectFileManager(uiHandler);
        presenter = new ProjectPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_related_project;
    }

    /**
     * isUp true means the menu is open, giving a red up icon and red text; false gives the down
     * icon and dark text. Bounds are set from the drawable's minimum size because
     * setCompoundDrawables draws with the bounds as given.
     */
    private void setTabStyle(TextView tv, boolean isUp) {
        Drawable drawable;
        if (isUp) {
            drawable = ContextCompat.getDrawable(this, R.drawable.public_icon_redup);
            tv.setTextColor(ContextCompat.getColor(this, R.color.main_red));
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.temp_down);
            tv.setTextColor(ContextCompat.getColor(this, R.color.light_black));
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        }

    }

    private void showMenu() {
        setTabStyle(titleText, true);
        // The title "display_title" identifies this menu both for the toggle check in showPopMenu
        // and in onMenuItemSelected.
        showPopMenu(menuItems, 1, null, "display_title", selectedIndexes, 1);
    }

    private void showPopMenu(ArrayList<PopMenuItem> itemList, int menuType, SparseArray<Integer> badges, String title, ArrayList<Integer> selected, int selectorType) {
        // 再次点击同一菜单时收起
        if (popMenuFragment != null && title.equals(popMenuFragment.getMenuTitle())) {
            hideMenu();
            return;
        }
        // A different open menu is closed before the new one is shown.
        if (popMenuFragment != null) {
            hideMenu();
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);

        if (popMenuFragment != null) {
            fragmentTransaction.remove(popMenuFragment);
            popMenuFragment = null;
        }

        popMenuFragment = PopMenuFragment.newInstance();
        popMenuFragment.setMenuData(itemList, menuType, badges, title, selectorType);
        if (selected == null) {
            popMenuFragment.setSelectedIndexes((ArrayList<Integer>) null);
        } else {
            popMenuFragment.setSelectedIndexes(selected);
        }
        popMenuFragment.setOnMenuSelectedListener(this);
        // commitAllowingStateLoss lets the transaction commit after state has been saved without
        // throwing; the mask is shown so a tap outside the menu can close it.
        fragmentTransaction.replace(R.id.popFragment, popMenuFragment).commitAllowingStateLoss();
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProjectsLoaded(final List<Project> projs) {
        // The update is posted to uiHandler so the list and adapter are changed on the thread that
        // handler serves.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                projectList.clear();
                allProjects = projs;
                if (projs != null && projs.size() > 0) {
                    projectList.addAll(projs);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets the title style in every case, but returns true only when a menu fragment was
     * actually removed.
     */
    private boolean hideMenu() {
        boolean hidden = false;
        setTabStyle(titleText, false);
        if (popMenuFragment != null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(popMenuFragment).commitAllowingStateLoss();
            maskView.setVisibility(View.GONE);
            PopMenuFragment.resetState();
            popMenuFragment = null;
            hidden = true;
        }
        return hidden;
    }

    @Override
    public void onMenuItemSelected(List optionList, String title, int id) {
        hideMenu();
        // Only the display menu is handled, and only when the option list has exactly two entries
        // with the key at index 1; other sizes are ignored.
        if (title.equals("display_title")) {
            if (optionList.size() == 2) {
                String key = ((ArrayList<String>) optionList).get(1);
                if ("myProject".equals(key)) {
                    // Keeps selectedIndexes in step so reopening the menu marks the row just
                    // chosen.
                    selectedIndexes.set(0, 0);
                } else if ("archive".equals(key)) {
                    selectedIndexes.set(0, 1);
                }
                loadByType(key);
            }
        }
    }

    @Override
    public void onItemSelectionChanged(List<Integer> selectedIndex, int type) {
    }

    /**
     * An unknown type changes nothing and loads nothing.
     */
    private void loadByType(String type) {
        if ("myProject".equals(type)) {
            titleText.setText(R.string.guanlianxiangmu);
            archived = false;
            projectFileManager.loadCustomerProjects(customerCode, archived);
        } else if ("archive".equals(type)) {
            titleText.setText(R.string.archive);
            archived = true;
            projectFileManager.loadCustomerProjects(customerCode, archived);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // A mask tap closes the menu, a title tap opens or toggles it, and the right text opens
        // project creation.
        if (id == R.id.sift_zhezhao) {
            hideMenu();
        } else if (id == R.id.top_activity_name) {
            showMenu();
        } else if (id == R.id.top_right_text) {
            openNewProject();
        }
    }

    private void openNewProject() {
        Intent intent = new Intent(this, NewProjectActivity.class);
        intent.putExtra("customer_code", customerCode);
        intent.putExtra("customer_name", customerName);
        // Request code 0 is the one onActivityResult checks to reload.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Reloads for request 0 whatever the result code, so a cancelled creation also triggers a
        // reload.
        if (request == 0) {
            projectFileManager.loadCustomerProjects(customerCode, archived);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the current customer and archived flag each time the activity comes to the
        // foreground, including the first start.
        projectFileManager.loadCustomerProjects(customerCode, archived);
    }

    // 搜索项目
    private void searchProjects(String searchKey) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a superseded search
        // never overwrites the list.
        cancelSearch();
        searchTask = new SearchTask();
        searchTask.execute(searchKey);
    }

    private void cancelSearch() {
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = null;
    }

    /**
     * Returns an empty list before any load, when allProjects is null. An empty filter returns the
     * allProjects instance itself. Otherwise the filter is lowercased and a project matches if its
     * raw name contains it or its full pinyin or pinyin initials start with it; for example "AB"
     * becomes "ab" and matches a name whose initials begin "ab".
     */
    private List<Project> filterProjects(String filter) {
        List<Project> filteredProjects = new ArrayList<>();
        List<Project> source = allProjects;
        if (source == null) {
            return filteredProjects;
        }
        if (TextUtils.isEmpty(filter)) {
            filteredProjects = source;
        } else {
            filter = filter.toLowerCase();
            filteredProjects.clear();
            for (Project project : source) {
                String name = project.getName();
                if (name.contains(filter) || pinyinHelper.toPinyin(name).startsWith(filter) || pinyinHelper.toPinyinInitials(name).startsWith(filter)) {
                    filteredProjects.add(project);
                }
            }
        }
        return filteredProjects;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending search so its result is not applied after the activity is gone.
        cancelSearch();
    }

    private SearchTask searchTask;
    /**
     * Unfiltered source for searches; null until the first load result arrives.
     */
    private List<Project> allProjects;
    private ProjectFileManager projectFileManager;

    /**
     * Filters on a worker thread and applies the result on the main thread.
     */
    private class SearchTask extends AsyncTask<String, Void, List<Project>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected List<Project> doInBackground(String... params) {
            // Runs on the worker thread and reads allProjects, which the load paths replace on the
            // main thread.
            return filterInBackground((String[])params);
        }

        /**
         * Called on the main thread only if the task was not cancelled.
         */
        protected void onPostExecute(List<Project> result) {
            showResults(result);
        }

        protected List<Project> filterInBackground(String... params) {
            return filterProjects(params[0]);
        }

        /**
         * Replaces the shown list with the filtered result; with an empty filter this copies every
         * loaded project back.
         */
        protected void showResults(List<Project> result) {
            super.onPostExecute(result);

            projectList.clear();
            projectList.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

}
