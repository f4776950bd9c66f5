/*
 * Hosts a data-picker page. The bizCode and style arguments choose a controller, a data loader and
 * one of two page renders: a flat searchable list for style 0, or a tree with navigation and
 * chosen-item bars for any other style. onCreate builds and wires these objects, onCreateView
 * inflates the render's layout and binds both render and controller to it, and onActivityCreated
 * shows loading and starts the first load. After that, most DataPickerView calls are passed
 * straight on to the controller, the presenter or the render. onDestroy releases all three and
 * nulls them.
 */
package com.talnodex.treesift.datapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.talnodex.activity.PhoneContactActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.lib.pageroute.PageRoute;
import com.talnodex.treesift.datapicker.contract.DataLoader;
import com.talnodex.treesift.datapicker.contract.DataPickerController;
import com.talnodex.treesift.datapicker.contract.DataPickerListener;
import com.talnodex.treesift.datapicker.contract.DataPickerPresenter;
import com.talnodex.treesift.datapicker.contract.DataPickerView;
import com.talnodex.treesift.datapicker.contract.PageRender;
import com.talnodex.treesift.datapicker.controller.DataPickerControllerFactory;
import com.talnodex.treesift.datapicker.loader.DataLoaderFactory;
import com.talnodex.treesift.datapicker.loader.DataSet;
import com.talnodex.util.PinyinHelper;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleDataPickerFragment extends BaseFragment implements DataPickerView {
    /**
     * controller, presenter and render are all created in onCreate and set to null in onDestroy,
     * so every delegating method below relies on being called between those two points.
     */
    private DataPickerController controller;
    private DataPickerPresenter presenter;
    private PageRender render;
    private int style;
    private DataSet dataSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bizCode argument reads as 0, which is not in resolveLoader's list, so it goes
        // to DataLoaderFactory.
        int bizCode = getArguments().getInt("PARAMKEY_BIZCODE", 0);
        controller = DataPickerControllerFactory.create(bizCode);
        controller.setView(this);
        style = getArguments().getInt("datapickerStyle");
        // The presenter must be built and fed the arguments before resolveLoader runs, because
        // resolveLoader reads the presenter's search flag. dataSet must also exist first, because
        // the search branch calls it.
        presenter = new DataPickerPresenterImpl(this);
        presenter.parseArguments(getArguments());
        controller.parseArguments(getArguments());
        dataSet = new DataSet();
        DataLoader loader = resolveLoader(bizCode);
        presenter.setDataLoader(loader);
        // The binder and the adapter refer to each other: the adapter is built with the binder,
        // and the binder is then pointed back at the adapter.
        AdapterBinder binder = new AdapterBinder();
        SelectedItemsAdapter selectedItemsAdapter = new SelectedItemsAdapter(new ArrayList<PopMenuItem>(), binder);
        binder.setAdapter(selectedItemsAdapter);
        // Style 0 gets the list render, which receives its adapters through its constructor. Every
        // other style gets the tree render, whose collaborators are passed in through setters.
        if (style == 0) {
            SelectionStore selectionStore = new SelectionStore();
            PopMenuAdapter popMenuAdapter = new PopMenuAdapter(getActivity(), new ArrayList<PopMenuItem>(), selectionStore);
            render = new ListWithSearchPageRender(null, this, popMenuAdapter, selectedItemsAdapter);
        } else {
            render = new TreeListAndSearchPageRender();
            render.setParentView(this);
            render.setPresenter(selectedItemsAdapter);
            HorizontalAdapter nav = new HorizontalAdapter(this.getHostContext(), new ArrayList<PopMenuItem>());
            // The select-all callback and the navigation adapter are linked both ways, and the
            // tree render listens to the navigation adapter.
            SelectAllCallback selectAllCallback = new SelectAllCallback();
            selectAllCallback.setAdapter(nav);
            nav.setCallback(selectAllCallback);
            nav.setListener((DataPickerListener) render);
            render.setNavigationAdapter(nav);
            ChoosedCallback choosedCallback = new ChoosedCallback();
            ChoosedAdapter choosedAdapter = new ChoosedAdapter(this.getHostContext(), new ArrayList<PopMenuItem>(), choosedCallback, (DataPickerListener) render);
            choosedCallback.setAdapter(choosedAdapter);
            render.setChoosedAdapter(choosedAdapter);
        }
        // Both branches end here, so either render class must implement DataPickerListener or this
        // cast throws a ClassCastException at runtime.
        selectedItemsAdapter.setListener((DataPickerListener) render);
    }

    /**
     * Picks the loader for this page. Only a listed bizCode with the presenter's search flag set
     * gets the DataSet's loader; every other case uses DataLoaderFactory. For example, bizCode 7
     * with search on goes to dataSet.createLoader, and bizCode 5 goes to the factory whatever the
     * flag.
     */
    private DataLoader resolveLoader(int bizCode) {
        presenter.isRootLoad();
        final boolean search = presenter.isSearchLoader();
        final boolean isOrg = bizCode == 31 ||
                bizCode == 7 ||
                bizCode == 24 ||
                bizCode == 15 ||
                bizCode == 11 ||
                bizCode == 13 ||
                bizCode == 14 ||
                bizCode == 9 ||
                bizCode == 8 ||
                bizCode == 6 ||
                bizCode == 28 ||
                bizCode == 3 ||
                bizCode == 2 ||
                bizCode == 33 ||
                bizCode == 17 ||
                bizCode == 32 ||
                bizCode == 20;
        if (isOrg) {
            if (search) {
                return dataSet.createLoader(style, bizCode, presenter);
            }
            return DataLoaderFactory.create(style, bizCode, presenter);
        }
        return DataLoaderFactory.create(style, bizCode, presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from whichever render onCreate chose. The render binds before the
        // controller, and both receive the same root view.
        View view =
                inflater.inflate(render.getLayoutId(), null);
        render.bindView(view);
        controller.bindView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading is shown before either load call. Style 0 loads the flat list, while tree styles
        // load from a starting code worked out below.
        render.showLoading();
        if (style == 0) {
            presenter.loadList();
        } else {
            String entCode = presenter.getEntCode();
            int bizCode = getArguments().getInt("PARAMKEY_BIZCODE", 0);
            // bizCode 5 forces "-1". In the root branch that becomes loadData("-1"), and in the
            // other branch "-1" is non-empty, so it is used as is.
            if (bizCode == 5) {
                entCode = "-1";
            }
            // Root load with search text "0" or "1" starts from the presenter's entCode, falling
            // back to "-1" when it is empty or already "-1". For example, an entCode "A" loads
            // "A", and an empty entCode loads "-1".
            if (presenter.isRootLoad() && ("0".equals(this.getSearchText()) || "1".equals(this.getSearchText()))) {
                if (!TextUtils.isEmpty(entCode) && !"-1".equals(entCode)) {
                    presenter.loadData(entCode, new ArrayList<PopMenuItem>(), true);
                } else {
                    presenter.loadData("-1", new ArrayList<PopMenuItem>(), true);
                }
            } else {
                // Otherwise the presenter's initial code wins. If that is empty, entCode is used,
                // and if entCode is also empty the logged-in user's entCode is used.
                String deptCode = presenter.getInitialCode();
                if (!TextUtils.isEmpty(deptCode)) {
                    presenter.loadData(deptCode, new ArrayList<PopMenuItem>(), true);
                } else {
                    if (TextUtils.isEmpty(entCode)) {
                        entCode = UserInfo.getUserInfo().getEntCode();
                    }
                    presenter.loadData(entCode, new ArrayList<PopMenuItem>(), true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The collaborators are torn down first, with the render told the search is dismissed
        // between presenter and controller, and the references are nulled before the base class
        // finishes.
        presenter.destroy();
        render.onSearchDismissed();
        controller.destroy();
        presenter = null;
        render = null;
        controller = null;
        super.onDestroy();
    }

    @Override
    public void onItemSelected(PopMenuItem item, int position, boolean notifyAdapter) {
        // Outside selection mode a pick replaces the current selection. In selection mode it is
        // added to the current selection without clearing it.
        if (!presenter.isSelectionMode()) {
            selectItemWithReset(item, position, notifyAdapter);
        } else {
            selectItemWithSearch(item, position, notifyAdapter);
        }
    }

    @Override
    public void onItemRemoved(PopMenuItem item, int position) {
        render.selectItem(item, position, false, false);
    }

    @Override
    public String getCode() {
        String code = controller.getCode();
        // The controller's code takes priority. The presenter's code is used when the controller
        // returns null or an empty string.
        return TextUtils.isEmpty(code) ? presenter.getCode() : code;
    }

    @Override
    public boolean isEditable() {
        return controller.isEditable();
    }

    @Override
    public String getTitle() {
        return controller.getTitle();
    }

    @Override
    public Context getHostContext() {
        return this.getActivity();
    }

    public void selectItemWithSearch(PopMenuItem item, int position, boolean notifyAdapter) {
        render.selectItem(item, position, notifyAdapter, false);
    }

    public void selectItemWithReset(PopMenuItem item, int position, boolean notifyAdapter) {
        render.clearSelection();
        render.selectItem(item, position, notifyAdapter, false);
    }

    @Override
    public boolean canConfirm() {
        return controller.canConfirm();
    }

    @Override
    public void resetState() {
        controller.resetState();
    }

    @Override
    public void updateChoosed(List<PopMenuItem> items) {
        controller.updateChoosed(items);
    }

    @Override
    public void refreshLists(List<PopMenuItem> visibleCopy, List<PopMenuItem> searchSource) {
        render.refreshLists(visibleCopy,searchSource);
    }

    @Override
    public boolean isFirstLoad() {
        return presenter.isFirstLoad();
    }

    @Override
    public FragmentManager getChildManager() {
        return this.getChildFragmentManager();
    }

    @Override
    public void setCode(String code) {
        presenter.setCode(code);
    }

    @Override
    public List<PopMenuItem> getSelectedItems() {
        return render.getSelectedItems();
    }

    @Override
    public void applySelection(List<PopMenuItem> items) {
        render.applySelection(items);
    }

    @Override
    public void updateSearchList(List<PopMenuItem> items) {
        controller.updateSearchList(items);
    }

    @Override
    public void onItemRemove(PopMenuItem item, int pos) {
        // Reloads from the item's code with the render's current items. It passes false where the
        // first loads in onActivityCreated pass true.
        presenter.loadData(item.getCode(), render.getAllItems(), false);
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void onChosenItemClick(View view, int pos, PopMenuItem item) {
        // The controller sees every click first. Items with children then drill down through a
        // reload, and leaf items go through onItemSelected.
        controller.onItemClick(view, pos, item);
        boolean hasChildren = item.hasChildren();
        if (hasChildren) {
            presenter.loadData(item.getCode(), render.getAllItems(), false);
        } else {
            // notifyAdapter is the inverse of the item's checked state, so an unchecked leaf is
            // selected with an adapter refresh and a checked one without.
            onItemSelected(item, pos, !item.isChecked());
        }
    }

    @Override
    public void refreshAllLists(List<PopMenuItem> mTopItems, List<PopMenuItem> visibleCache, List<PopMenuItem> searchCache) {
        render.resetLists();
        render.refreshAllLists(mTopItems, visibleCache, searchCache);
    }

    @Override
    public boolean isSelectionMode() {
        return presenter.isSelectionMode();
    }

    @Override
    public boolean isSearchActive() {
        return presenter.isSearchActive();
    }

    @Override
    public boolean isCheckAllEnabled() {
        return controller.isCheckAllEnabled();
    }

    @Override
    public boolean isMultiSelect() {
        return presenter.isMultiSelect();
    }

    @Override
    public String getSearchText() {
        return presenter.getSearchText();
    }

    @Override
    public int getSelectedCount() {
        return render.getSelectedCount();
    }

    @Override
    public boolean isOrgMode() {
        return presenter.isOrgMode();
    }

    @Override
    public List<PopMenuItem> getAllItems() {
        return render.getAllItems();
    }

    @Override
    public int getItemCount() {
        return render.getItemCount();
    }

    @Override
    public PopMenuItem getItemAt(int position) {
        return render.getItemAt(position);
    }

    @Override
    public void onSelectionChanged(PopMenuItem item, boolean selected, int currentCount) {
        // The selected flag and count are not used; any change reloads from the item's code, the
        // same way onItemRemove does.
        presenter.loadData(item.getCode(), render.getAllItems(), false);
    }

    @Override
    public boolean isGroupMode() {
        return controller.isGroupMode();
    }

    @Override
    public void showSearchResult() {
         render.showSearchResult();
    }

    @Override
    public boolean isContactMode() {
        return controller.isContactMode();
    }

    @Override
    public boolean isCustomerMode() {
        return controller.isCustomerMode();
    }

    @Override
    public boolean isPhoneContactMode() {
        return controller.isPhoneContactMode();
    }

    @Override
    public void refreshController() {
        controller.refresh();
    }

    @Override
    public void resetController() {
        controller.reset();
    }

    @Override
    public void updateItems(List<PopMenuItem> items, boolean multiSelect, boolean orgSelectable) {
        render.updateItems(items, multiSelect, orgSelectable);
    }

    @Override
    public List<PopMenuItem> getCheckedItems() {
        return presenter.getCheckedItems();
    }

    @Override
    public String getDisplayText(String s) {
        return controller.getDisplayText(s);
    }

    @Override
    public boolean canGoBack() {
        return isActive();
    }


    @Override
    public void onItemsChanged(PopMenuItem changedItem, boolean add, List<PopMenuItem> currentItems) {
        presenter.onItemsChanged(changedItem, add, currentItems);
    }

    @Override
    public void setItems(List<PopMenuItem> items) {
        render.setItems(items);
    }

    @Override
    public String getEntCode() {
        return presenter.getEntCode();
    }

    @Override
    public boolean isSelectAllChecked() {
        return presenter.isSelectAllChecked();
    }

    @Override
    public void openPhoneContacts() {
        // The request codes 1002 and 1003 used here are the ones onActivityResult checks.
        PhoneContactActivity.startForResult(getActivity(), 1002);
    }

    @Override
    public void openBizPhoneContacts() {
        Intent it = PageRoute.getInstance().buildIntent(getContext(), "com.talnodex.bizphone.ui.BizPhoneContactsActivity");
        getActivity().startActivityForResult(it, 1003);
    }

    @Override
    public String getDeptCode() {
        return presenter.getDeptCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling here, so neither the handlers nor the controller see it.
        if (data != null) {
            switch (requestCode) {
                case 1002:
                    onPhoneContactResult(resultCode, data);
                    // A phone-contact result returns here and never reaches the controller. A
                    // bizphone result breaks out of the switch, and any other code goes straight
                    // to the controller.
                    return;
                case 1003:
                    onBizPhoneResult(resultCode, data);
                    break;
            }
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Not a framework override, so the host has to call it. Only the first back press counts, not
     * key repeats: the render may consume it, and otherwise the controller's canConfirm result is
     * returned. Any other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (render.handleBack()) {
                return true;
            } else {
                return canConfirm();
            }
        }
        return false;
    }

    public InputMethodManager getInputMethodManager() {
        return render.getInputMethodManager();
    }

    private void onBizPhoneResult(int resultCode, Intent data) {
    }

    //处理返回的手机通讯录数据
    private void onPhoneContactResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            //联系人电话
            String phoneNum = data.getStringExtra("PHONE");
            // 联系人姓名
            String contactName = data.getStringExtra("NAME");
            // The contact becomes a selectable leaf item of type phone at level 1. Its pinyin
            // comes from the returned name, so it sorts and searches like the other items.
            PopMenuItem phoneItem = new PopMenuItem();
            phoneItem.setLeaf(true);
            phoneItem.setSelectable(true);
            phoneItem.setPhone(phoneNum);
            phoneItem.setName(contactName);
            phoneItem.setItemType("ITEMTYPEFLAG_PHONE");
            phoneItem.setPinyin(PinyinHelper.getInstance().toPinyin(phoneItem.getName()));
            phoneItem.setLevel(1);
            // In selection mode the item is added through the render with its last flag set to
            // true; otherwise it replaces the current selection. Both paths use position 1.
            if (isSelectionMode()) {
                render.selectItem(phoneItem, 1, true, true);
            } else {
                selectItemWithReset(phoneItem, 1, true);
            }
        }
    }
}
