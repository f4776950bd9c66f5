/*
 * Draws and drives a picker page: a scrollable list of PopMenuItem entries with an alphabet side
 * bar, a horizontal strip of chosen items, a search box whose results appear in a
 * CommonSearchListFragment, and a confirm button labelled with the chosen total. User actions are
 * passed to the DataPickerPresenter, which answers through setData, updateItemState,
 * updateItemsState and showFilteredList. Those methods update the list through listAdapter and the
 * chosen strip through selectedAdapter, whose item list updateSelection edits in place. bindView
 * must run before any other view method, since it binds the views and creates pickerAdapter,
 * inputMethodManager and the search fragment.
 */
package com.talnodex.treesift.datapicker;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.mgm.AppResources;
import com.talnodex.treesift.callback.PickerCallback;
import com.talnodex.treesift.datapicker.contract.DataPickerListener;
import com.talnodex.treesift.datapicker.contract.DataPickerPresenter;
import com.talnodex.treesift.datapicker.contract.PageRender;
import com.talnodex.treesift.ui.CommonSearchListFragment;
import com.talnodex.treesift.ui.PickerListAdapter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.SideBarListener;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ListWithSearchPageRender implements PickerCallback, PageRender, DataPickerListener, CommonSearchListFragment.SearchListListener {

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.top_right)
    TextView topRight;
    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.lv_vertical)
    ListView lvVertical;
    @BindView(R.id.rv_choosed)
    RecyclerView rvChoosed;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.btn_sift_confirm)
    Button btnSiftConfirm;
    @BindView(R.id.rl_sift_confirm)
    RelativeLayout rlSiftConfirm;
    @BindView(R.id.fl_selectorg)
    RelativeLayout flSelectOrg;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.fl_search_content)
    FrameLayout flSearchContent;
    @BindView(R.id.select_group)
    TextView selectGroup;
    @BindView(R.id.select_customer)
    View selectCustomer;
    @BindView(R.id.top_left_imgBtn)
    TextView topLeftImgBtn;
    @BindView(R.id.fl_selectcustomercontact)
    View selectCustomerContact;
    @BindView(R.id.fl_selectphonecontact)
    View selectPhoneContact;
    /**
     * search result list
     */
    private CommonSearchListFragment searchListFragment;
    /**
     * Adapter for search results; bindView creates it empty, showFilteredList refills it and
     * showSearchResults hands it to the search fragment as both its list and search adapter.
     */
    private PickerListAdapter pickerAdapter;

    /**
     * Null until bindView looks it up from the presenter's context.
     */
    public InputMethodManager inputMethodManager;

    private PageRender parentView;

    /**
     * Supplies titles, flags, context and fragment manager, and receives user actions;
     * setDataPickerPresenter may swap it.
     */
    private DataPickerPresenter presenter;

    private PopMenuAdapter listAdapter;

    /**
     * Its item list is the chosen-items list that updateSelection edits directly and that
     * onConfirm and onSelectOrg receive.
     */
    private SelectedItemsAdapter selectedAdapter;


    /**
     * listAdapter and selectedAdapter must be non-null before bindView, which installs both on
     * their views.
     */
    public ListWithSearchPageRender(PageRender parentView, DataPickerPresenter presenter,
                                    PopMenuAdapter listAdapter, SelectedItemsAdapter selectedAdapter) {
        this.parentView = parentView;
        this.presenter = presenter;
        this.listAdapter = listAdapter;
        this.selectedAdapter = selectedAdapter;
    }

    @Override
    public void setDataPickerPresenter(DataPickerPresenter dataPickerPresenter) {
        this.presenter = dataPickerPresenter;
    }

    @Override
    public void setPresenter(PickerPresenter dataPickerView) {

    }

    @Override
    public void setPickerData(PickerData pickerData) {

    }

    /**
     * rvChoosed receives its adapter only in bindView, so a swap after that changes what this
     * class reads and edits but not what the strip shows.
     */
    @Override
    public void setSelectedAdapter(SelectedItemsAdapter adapter) {
        this.selectedAdapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_org_index_sift;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);

        topActivityName.setText(presenter.getTitle());
        //设置是否显示按钮
        if (presenter.isRightButtonShown()) {
            topRight.setText(presenter.getRightButtonText());
        } else {
            topRight.setVisibility(View.GONE);
        }
        // Stays disabled until setData enables it after the first data load.
        btnSiftConfirm.setEnabled(false);

        lvVertical.setDivider(null);

        //初始化已选择部分的rv
        rvChoosed.setLayoutManager(new LinearLayoutManager(presenter.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // A tap toggles the item: the presenter receives the opposite of its current selected
        // flag, so tapping a selected item asks to deselect it.
        lvVertical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                PopMenuItem item = (PopMenuItem) listAdapter.getItem(position);
                if (item != null) {
                    presenter.onItemSelected(item, position, !item.isSelected());
                }
            }
        });


        listAdapter.setListener(this);

        lvVertical.setAdapter(listAdapter);


        sidrbar.setTextView(tvCenter);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBarListener() {

            @Override
            public void onTextSelected(String s) {
                // "↑" jumps to the top. Otherwise the first character is looked up, and a result
                // of -1 (no entry for that letter) is ignored. Header rows are added because
                // ListView positions count them, e.g. index 5 with one header selects row 6.
                if (s.equals("↑")) {
                    lvVertical.setSelection(0);
                } else {
                    int firstseclecte = listAdapter.getPositionForLetter(s.charAt(0));
                    if (firstseclecte != -1) {
                        lvVertical.setSelection(firstseclecte + lvVertical.getHeaderViewsCount());
                    }
                }
            }
        });

        rvChoosed.setAdapter(selectedAdapter);

        // Each shortcut entry follows its presenter flag; a single flag controls both contact
        // entries.
        if (presenter.isSelectGroupShown()) {
            selectGroup.setVisibility(View.VISIBLE);
        } else {
            selectGroup.setVisibility(View.GONE);
        }
        if (presenter.isSelectCustomerShown()) {
            selectCustomer.setVisibility(View.VISIBLE);
        } else {
            selectCustomer.setVisibility(View.GONE);
        }
        if (!presenter.isSelectOrgShown()) {
            flSelectOrg.setVisibility(View.GONE);
        } else {
            flSelectOrg.setVisibility(View.VISIBLE);
        }
        if (presenter.isSelectContactShown()) {
            selectCustomerContact.setVisibility(View.VISIBLE);
            selectPhoneContact.setVisibility(View.VISIBLE);
        } else {
            selectCustomerContact.setVisibility(View.GONE);
            selectPhoneContact.setVisibility(View.GONE);
        }


        //搜索部分
        inputMethodManager = (InputMethodManager) presenter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        pickerAdapter = new PickerListAdapter(presenter.getContext(), new ArrayList<PopMenuItem>());

        //搜索列表的点击转到本类的回调处理
        pickerAdapter.setListener(this);

        //搜索部分
        initSearchFragment();
    }

    /**
     * Reuses the fragment restored under "searchListFragment" when there is one; otherwise it adds
     * a new one hidden, so the search area stays empty until text is typed.
     * commitAllowingStateLoss lets these transactions run even after the host has saved its state.
     */
    private void initSearchFragment() {
        FragmentManager fragmentManager = presenter.getFragmentManager();
        searchListFragment = (CommonSearchListFragment) fragmentManager.findFragmentByTag("searchListFragment");

        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (searchListFragment == null) {
            searchListFragment = new CommonSearchListFragment();
            searchListFragment.setSearchListListener(this); //回调
            ft.add(AppResources.IdRes.fl_search_content, searchListFragment, "searchListFragment").
                    hide(searchListFragment).
                    commitAllowingStateLoss();
        } else {
            if (!searchListFragment.isHidden()) {
                ft.hide(searchListFragment).commitAllowingStateLoss();
            }
        }
        // Set in both branches, so a restored fragment also reports to this instance.
        searchListFragment.setSearchListListener(this);
    }

    @Override
    public void onSearchDismissed() {
        hideLoading();
    }

    /**
     * hasChildren is used as the new selected state and isSwitchGrade as the grade flag; true adds
     * data to the chosen list, false removes it.
     */
    @Override
    public void updateItemState(PopMenuItem data, int position, boolean hasChildren, boolean isSwitchGrade) {
        data.setGradeSwitched(isSwitchGrade);

        data.setSelected(hasChildren);

        // 记录选择项
        updateSelection(data, hasChildren);

        listAdapter.notifyDataSetChanged();

        // 刷新已选择的items列表
        selectedAdapter.notifyDataSetChanged();

        // Posted to run on a later pass of the UI thread, after the notify calls above. It scrolls
        // to the last chosen item, e.g. index 2 of 3, and refreshes the confirm label.
        rvChoosed.post(new Runnable() {
            @Override
            public void run() {
                if (selectedAdapter.getItemCount() > 0) {
                    int countMax = selectedAdapter.getItemCount() - 1;
                    rvChoosed.smoothScrollToPosition(countMax);
                }

                updateConfirmButton();
            }
        });
    }

    @Override
    public void clearSelection() {
        // 清除已选中的items
        for (PopMenuItem item : listAdapter.getItems()) {
            item.setGradeSwitched(false);
            item.setSelected(false);
        }
        listAdapter.notifyDataSetChanged();
        selectedAdapter.clear();
    }

    /**
     * Uses the dialog from ConfirmDialog.getInstance; it is made cancelable and closed by
     * hideLoading.
     */
    @Override
    public void showLoading() {
        Context context = presenter.getContext();
        String msg = ResourceUtils.getString(AppResources.StringIds.qingshaohou___);
        ConfirmDialog.getInstance(context).show(msg, msg);
        ConfirmDialog.getInstance(context).setCancelable(true);
    }

    @Override
    public void hideLoading() {
        // Guards allow calls before a presenter or context exists.
        if (presenter != null) {
            Context context = presenter.getContext();
            if (context != null) {
                ConfirmDialog.getInstance(context).dismiss();
            }
        }
    }

    /**
     * Called with the loaded lists; it enables the confirm button and closes the loading dialog
     * opened by showLoading.
     */
    @Override
    public void setData(List<PopMenuItem> dataList, List<PopMenuItem> selectedList) {
        //把原始数据设置给列表adapter
        listAdapter.setItems(dataList);

        //把选中的数据设置给已选择adapter
        selectedAdapter.setItems(selectedList);

        // With 20 or more chosen items, the strip first jumps without animation to count minus 20,
        // so the smooth scroll only crosses the last 20: for 50 items it jumps to 30 and glides to
        // 49. This runs after the setEnabled(true) below, so updateConfirmButton can still disable
        // the button when nothing is chosen.
        rvChoosed.post(new Runnable() {
            @Override
            public void run() {
                if (selectedAdapter.getItemCount() > 0) {
                    if (selectedAdapter.getItemCount() >= 20) {
                        int countSkip = selectedAdapter.getItemCount() - 20;
                        rvChoosed.scrollToPosition(countSkip);
                        int countMax = selectedAdapter.getItemCount() - 1;
                        rvChoosed.smoothScrollToPosition(countMax);
                    } else {
                        int countMax = selectedAdapter.getItemCount() - 1;
                        rvChoosed.smoothScrollToPosition(countMax);
                    }
                }
                updateConfirmButton();
            }
        });

        btnSiftConfirm.setEnabled(true);
        hideLoading();
    }

    /**
     * Returns the whole list behind lvVertical, selected or not; the chosen subset comes from
     * getChosenItems.
     */
    @Override
    public List<PopMenuItem> getSelectedItems() {
        return listAdapter.getItems();
    }

    @Override
    public List<PopMenuItem> getChosenItems() {
        return selectedAdapter.getItems();
    }

    /**
     * The size test is true for any list, so every non-null list, even an empty one, is shown, and
     * only null hides the results.
     */
    @Override
    public void showFilteredList(List<PopMenuItem> filteredList) {
        if (filteredList != null
                && filteredList.size() >= 0) {
            pickerAdapter.setItems(filteredList);
            showSearchResults();
        } else {
            hideSearchResults();
        }
    }

    /**
     * A null or empty dataSet does nothing. Each entry is matched by equals against the list, and
     * the list's own instance receives the flags and is added to or removed from the chosen list,
     * e.g. a copy equal to row 4 updates row 4's object.
     */
    @Override
    public void updateItemsState(List<PopMenuItem> dataSet, boolean selected, boolean switchedGrade) {
        if (dataSet != null
                && dataSet.size() > 0) {
            // 将选择状态同步到列表项
            for (PopMenuItem custTags : dataSet) {
                int index = listAdapter.getItems().indexOf(custTags);
                if (index >= 0) {
                    PopMenuItem item = listAdapter.getItems().get(index);
                    item.setGradeSwitched(switchedGrade);
                    item.setSelected(selected);
                    // 记录选择项
                    updateSelection(item, selected);
                }
            }

            listAdapter.notifyDataSetChanged();

            // 刷新已选择的items列表
            selectedAdapter.notifyDataSetChanged();
            updateConfirmButton();
        }
    }

    /**
     * Returns true only when a visible search list was hidden, so the caller knows Back was
     * consumed.
     */
    @Override
    public boolean handleBackPress() {
        boolean isOnSearch = false;

        //这里处理back=返回的逻辑.
        //搜索列表显示时先关闭它
        if ((searchListFragment != null) && (searchListFragment.isVisible())) {
            hideSearchResults();
            isOnSearch = true;
        }


        return isOnSearch;
    }

    @Override
    public void arrangeItems(List<PopMenuItem> allItems, List<PopMenuItem> cacheItems, List<PopMenuItem> bottomItems) {
    }

    @Override
    public InputMethodManager getInputManager() {
        return inputMethodManager;
    }

    /**
     * Sums each chosen item's getCount, so an entry counting 5 plus one counting 1 gives 6, the
     * same total updateConfirmButton shows.
     */
    @Override
    public int getSelectedCount() {
        int result = 0;
        for (PopMenuItem item : selectedAdapter.getItems()) {
            result += item.getCount();
        }
        return result;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public PopMenuItem getItem(int position) {
        return null;
    }

    /**
     * The null check covers calls made before bindView has bound the views.
     */
    @Override
    public void hideConfirmBar() {
        if (rlSiftConfirm != null) {
            rlSiftConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectedList(List<PopMenuItem> datas) {

    }

    /**
     * 将数据项加入或移出已选择列表
     *
     * @return 该项在已选择列表中的位置
     */
    protected int updateSelection(PopMenuItem data, boolean isSwitchGrade) {
        // 0 is also returned when nothing changed, so it cannot be told apart from position 0.
        // Adding skips an item already present by equals; e.g. with 3 chosen, a new item lands at
        // 3 and 3 is returned, while removing the item at 1 returns 1. The adapter's list is
        // edited in place, so callers must notify the adapter afterwards.
        int index = 0;
        List<PopMenuItem> selected = selectedAdapter.getItems();
        if (isSwitchGrade) {
            //在添加项
            //首先,判断item是不是已经存在在列表里面.if不存在就add,if存在就什么都不用处理.
            int itemIndex = selected.indexOf(data);
            if (itemIndex == -1) {
                selected.add(data);
                index = selected.size() - 1;
            }
        } else {
            //删除项
            int itemIndex = selected.indexOf(data);
            if (itemIndex != -1) {
                selected.remove(itemIndex);
                index = itemIndex;
            }
        }

        return index;
    }

    /**
     * The label is the confirm string plus the summed count plus ")". When the presenter's confirm
     * mode is "1", the enabled state is left as it was; otherwise the button is enabled only for a
     * count above 0. topRight mirrors the label and state only while isShown reports it visible.
     */
    protected void updateConfirmButton() {
        int count = 0;
        for (PopMenuItem item : selectedAdapter.getItems()) {
            count += item.getCount();
        }
        btnSiftConfirm.setText(ResourceUtils.getString(AppResources.StringIds.queding_) + count + ")");
        if (!"1".equals(presenter.getConfirmMode())) {
            btnSiftConfirm.setEnabled(count > 0);
        }


        if (topRight.isShown()) {
            topRight.setText(ResourceUtils.getString(AppResources.StringIds.queding_) + count + ")");
            topRight.setEnabled(count > 0);
        }
    }

    @Override
    public void onItemSelected(PopMenuItem item, int position, boolean isSwitchGrade) {
        presenter.onItemSelected(item, position, isSwitchGrade);
    }

    @OnClick({R.id.top_left_imgBtn, R.id.top_right, R.id.btn_sift_confirm})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Compares against AppResources.IdRes while the annotation names R.id, so the two must
        // give the same values.
        if (id == AppResources.IdRes.top_left_imgBtn) {
            presenter.onBackClick();

        } else if (id == AppResources.IdRes.top_right) {
            presenter.onRightClick();

        } else if (id == AppResources.IdRes.btn_sift_confirm) {
            // The list from selectedAdapter.getItems is passed as is.
            List<PopMenuItem> list = selectedAdapter.getItems();
            if (list != null) {
                presenter.onConfirm(list);
            }

        }
    }

    @OnClick(R.id.fl_selectorg)
    public void flSelectOrgClick(View v) {
        List<PopMenuItem> list = selectedAdapter.getItems();
        presenter.onSelectOrg(list);
    }

    @OnTextChanged(value = R.id.et_search,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        String nameKey = s.toString();
        if (!TextUtils.isEmpty(nameKey)) {
            if (selectGroup != null) {
                selectGroup.setVisibility(View.GONE);
            }
            if (selectCustomer != null) {
                selectCustomer.setVisibility(View.GONE);
            }
            if (flSelectOrg != null) {
                flSelectOrg.setVisibility(View.GONE);
            }


            if (searchListFragment != null) {
                if (searchListFragment.isHidden()) {
                    presenter.getFragmentManager().beginTransaction().show(searchListFragment).
                            commitAllowingStateLoss();
                }
            }


            presenter.search(nameKey);
        } else {
            hideSearchResults();

            if (selectGroup != null && presenter.isSelectGroupShown()) {
                selectGroup.setVisibility(View.VISIBLE);
            }
            if (selectCustomer != null && presenter.isSelectCustomerShown()) {
                selectCustomer.setVisibility(View.VISIBLE);
            }
            if (flSelectOrg != null && presenter.isSelectOrgShown()) {
                flSelectOrg.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick(R.id.select_group)
    public void onSelectGroupChatClick() {

        presenter.onSelectGroup();
    }

    @OnClick(R.id.select_customer)
    public void onSelectCustomerClick() {

        presenter.onSelectCustomer();
    }

    @OnClick(R.id.fl_selectcustomercontact)
    public void flSelectCustomerContactClick(View v) {

        presenter.onSelectCustomerContact();
    }

    @OnClick(R.id.fl_selectphonecontact)
    public void flSelectPhoneContactClick(View v) {

        presenter.onSelectPhoneContact();
    }

    @Override
    public void hideKeyboard() {
        // Exceptions are printed and swallowed, covering calls made before bindView sets
        // inputMethodManager and mEtSearch.
        try {
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs the search fragment created by bindView. pickerAdapter is attached once as both
     * adapters. A hidden fragment is shown, a visible one is refreshed and told its list is ready,
     * and a fragment that is neither only gets its container made visible.
     */
    public void showSearchResults() {
        flSearchContent.setVisibility(View.VISIBLE);
        //需要保证与listviewfragment是同一个listadapter
        if (searchListFragment.getListAdapter() == null) {
            searchListFragment.setListAdapter(pickerAdapter);
        }
        if (searchListFragment.getSearchAdapter() == null) {
            searchListFragment.setSearchAdapter(pickerAdapter);
        }
        if (searchListFragment.isHidden()) {
            presenter.getFragmentManager().beginTransaction().show(searchListFragment).commitAllowingStateLoss();
        } else if (searchListFragment.isVisible()) {
            pickerAdapter.notifyDataSetChanged();
            searchListFragment.setListShown(true);
        }

    }

    /**
     * The container is hidden at once, the fragment only if it is currently visible.
     */
    public void hideSearchResults() {
        flSearchContent.setVisibility(View.GONE);
        if ((searchListFragment != null) && (searchListFragment.isVisible())) {
            presenter.getFragmentManager().beginTransaction().hide(searchListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSearchItemClicked(PopMenuItem data, int position, boolean hasChildren) {
        //点击某一项
        onItemSelected(data, position, hasChildren);
    }

    @Override
    public void onItemRemoved(PopMenuItem item, int position) {

    }

    @Override
    public boolean isSelectionAllowed() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isOrgSelectable() {
        return false;
    }

    @Override
    public boolean isContactSelectable() {
        return false;
    }

    @Override
    public boolean isGroupSelectable() {
        return false;
    }

    @Override
    public boolean isCustomerSelectable() {
        return false;
    }

    @Override
    public void onChosenItemClicked(View view, int position, PopMenuItem item) {
        // Taps in the chosen strip go straight to the presenter.
        presenter.onChosenItemClicked(item, position);
    }

    @Override
    public void onChosenItemRemoved(View view, int position, PopMenuItem item) {


    }
}
