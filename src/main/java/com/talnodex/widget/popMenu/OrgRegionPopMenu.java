/*
 * Builds a drill-down picker over a tree of PopMenuItem whose root is the first element of items.
 * A horizontal RecyclerView shows the path from the root to the level being browsed, and a
 * vertical RecyclerView lists that level's items. Path clicks go to OrgRegionItemListener. The
 * vertical list, the select-all box and the two buttons go to ExpandItemListener,
 * SelectAllCheckListener, ConfirmClickListener and TopLevelClickListener. Each of these receives
 * this menu and works through its package-private fields. clearSelection and saveChecked are the
 * helpers for unchecking a level and for recording which of its positions are checked.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;
import com.talnodex.widget.popMenu.view.PopMenuSelectable;

import java.util.ArrayList;
import java.util.List;

public class OrgRegionPopMenu extends RelativeLayout implements PopMenuSelectable {
    private static final String TAG = OrgRegionPopMenu.class.getSimpleName();

    private CheckBox selectAllCheckBox;
    private Button confirmButton;
    private Button resetButton;
    /**
     * Shows selectedItems through selectedAdapter as one horizontal row.
     */
    RecyclerView horizontalList;
    private RecyclerView verticalList;
    private ListView listView;
    /**
     * Holds indexes into the list last passed to saveChecked. It is created there if the
     * constructor received null.
     */
    ArrayList<Integer> selectedPositions;


    /**
     * The path from the root to the level shown in the vertical list. Index 0 is the root that
     * init adds.
     */
    ArrayList<PopMenuItem> selectedItems;
    protected SiftOrgTitleAdapter selectedAdapter;
    protected SiftDeptEmplAdapter orgAdapter;
    PopMenuSelectListener listener;

    /**
     * clearSelection sets this to true when it unchecks a checked select-all box. No code in this
     * class sets it back to false.
     */
    boolean allChecked;

    ArrayList<PopMenuItem> items;
    private SparseArray<Integer> positionMap;
    String category;
    int mode;
    /**
     * The root's children: the first level listed in the vertical RecyclerView.
     */
    ArrayList<PopMenuItem> regionItems;

    /**
     * @param context
     * @param items             数据条目
     * @param positionMap
     * @param selectedPositions
     * @param category
     * @param mode
     */
    public OrgRegionPopMenu(Context context, ArrayList<PopMenuItem> items, SparseArray<Integer> positionMap, ArrayList<Integer> selectedPositions, String category, int mode) {
        super(context);
        this.items = items;
        this.positionMap = positionMap;
        this.selectedPositions = selectedPositions;
        this.category = category;
        this.mode = mode;
        init(context);
    }

    private void init(final Context context) {

        // items must hold at least one element, since get(0) throws on an empty list.
        PopMenuItem popMenuItem = items.get(0);
        // When the root is null or has no children, init returns before inflating. The views,
        // adapters, selectedItems and regionItems then stay null.
        if (popMenuItem == null || popMenuItem.getChildMenuItems() == null || popMenuItem.getChildMenuItems().isEmpty()) {
            return;
        }

        selectedItems = new ArrayList<PopMenuItem>();
        // The path starts with only the root, so the vertical list begins on the root's children.
        selectedItems.add(popMenuItem);

        regionItems = popMenuItem.getChildMenuItems();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view lets the findViewById calls below reach the inflated children.
        inflater.inflate(R.layout.sift_org_region, this, true);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_sift_all);
        confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
        resetButton = (Button) findViewById(R.id.btn_sift_reset);
        horizontalList = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        verticalList = (RecyclerView) findViewById(R.id.id_recyclerview_vertical);
        horizontalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The path adapter is built over selectedItems, the same list OrgRegionItemListener reads
        // when trimming the path.
        selectedAdapter = new SiftOrgTitleAdapter(context, selectedItems);
        horizontalList.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new OrgRegionItemListener(this));


        verticalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        orgAdapter = new SiftDeptEmplAdapter(getContext(), regionItems);
        verticalList.setAdapter(orgAdapter);
        orgAdapter.setOnItemClickListener(new ExpandItemListener(this));
        // These listeners receive this menu so they can reach selectedItems, the adapters,
        // allChecked, listener, category and mode.
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        resetButton.setOnClickListener(new TopLevelClickListener(this));
    }

    /**
     * Sets hasChecked false on every entry of the given level, then unchecks the select-all box.
     */
    void clearSelection(List<PopMenuItem> list) {
        for (PopMenuItem entity : list) {
            entity.setHasChecked(false);
        }
        // allChecked is set before setChecked(false). If the box was checked, the change listener
        // registered in init therefore already sees it as true.
        if (selectAllCheckBox.isChecked()) {
            allChecked = true;

        }
        selectAllCheckBox.setChecked(false);
    }


    /**
     * Records the positions of the checked items of the given level in selectedPositions, which
     * the select listener receives on confirm.
     */
    void saveChecked(List<PopMenuItem> list) {
        // A null list is replaced by a new one. A list passed to the constructor is cleared and
        // refilled in place, so the caller's list changes too.
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<Integer>();
        }
        selectedPositions.clear();
        // For example, check flags [false, true, true] leave selectedPositions as [1, 2]. A level
        // with nothing checked leaves it empty.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHasChecked()) {
                selectedPositions.add(i);
            }
        }
    }

    /**
     * Scrolls the vertical list to the first given position.
     */
    public void setDefaultSelect(ArrayList<Integer> select) {
        // select must be non-empty, since get(0) throws on an empty list.
        verticalList.scrollToPosition(select.get(0));
    }

    @Override
    public void setPopMenuViewOnSelectListener(PopMenuSelectListener listener) {
        // The stored listener is read later by the confirm handler and the other listeners, so it
        // can be set any time after construction.
        this.listener = listener;
    }


}
