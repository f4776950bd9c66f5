/*
 * Shows a single-choice ListView of PopMenuItem rows and reports the choice. init builds a
 * PopMenuAdapter over items, marks and scrolls to the preselected row, and attaches
 * SingleRegionItemClickListener. That listener writes the clicked position, name and code back
 * into this menu's package-private fields before calling the select listener. selectedPositions
 * holds one index, where -1 means nothing chosen. selectedValues holds the name, then the code.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.adapter.PopMenuAdapter;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;
import com.talnodex.widget.popMenu.view.PopMenuSelectable;

import java.util.ArrayList;

public class SingleRegionPopMenu extends LinearLayout implements PopMenuSelectable {
    private static final String TAG = SingleRegionPopMenu.class.getSimpleName();

    ArrayList<PopMenuItem> items;
    private SparseArray<Integer> positionMap;
    /**
     * Two slots, name at 0 and code at 1. They are created in init and overwritten in place by
     * each click.
     */
    ArrayList<String> selectedValues;
    private ListView listView;
    private PopMenuAdapter adapter;

    /**
     * Slot 0 holds the chosen row, or -1 for none. A list supplied by the caller must be
     * non-empty, because init reads get(0).
     */
    ArrayList<Integer> selectedPositions;


    /**
     * Set in init from the preselected item and on each click. selectedCode is set only by a
     * click.
     */
    String selectedName;
    String selectedCode;

    String category;
    int mode;
    PopMenuSelectListener listener;

    /**
     * @param context
     * @param items             数据条目
     * @param positionMap
     * @param selectedPositions
     * @param category
     * @param mode
     */
    public SingleRegionPopMenu(Context context, ArrayList<PopMenuItem> items, SparseArray<Integer> positionMap, ArrayList<Integer> selectedPositions, String category, int mode) {
        super(context);
        this.items = items;
        this.positionMap = positionMap;
        this.selectedPositions = selectedPositions;
        this.category = category;
        this.mode = mode;
        // init reads selectedPositions and items, so both are stored first.
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this layout makes R.id.listView reachable through findViewById.
        inflater.inflate(R.layout.sift_1region, this, true);
        listView = (ListView) findViewById(R.id.listView);
        selectedValues = new ArrayList<String>();
        // Empty placeholders give set(0) and set(1) in the click listener slots to write into.
        selectedValues.add("");
        selectedValues.add("");

        // A null argument becomes [-1], meaning no preselected row.
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<Integer>();
            selectedPositions.add(-1);
        }

        adapter = new PopMenuAdapter(context, items, 0, 0);
        // For example, [3] marks row 3 in the adapter and takes selectedName from items.get(3).
        // The index must be below items.size().
        if (selectedPositions.get(0) > -1) {
            adapter.setSelectedPosition(selectedPositions.get(0));
            selectedName = items.get(selectedPositions.get(0)).getName();

        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SingleRegionItemClickListener(this));

        // Scrolls the list to the preselected index, or passes -1 when none was given.
        setDefaultSelect(selectedPositions);
    }

    public void setDefaultSelect(ArrayList<Integer> select) {
        // select must be non-empty, since get(0) throws on an empty list.
        listView.setSelection(select.get(0));
    }

    @Override
    public void setPopMenuViewOnSelectListener(PopMenuSelectListener listener) {
        // Read by SingleRegionItemClickListener on each click. While it is null, clicks still
        // update the selection fields but report nothing.
        this.listener = listener;
    }


}
