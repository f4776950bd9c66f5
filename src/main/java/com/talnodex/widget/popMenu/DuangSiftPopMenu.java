/*
 * Shows four filter options as TextViews (all, send, received, unconfirmed). Each option gets its
 * own click listener, which reports a fixed DuangSift value. init highlights the option matching
 * the first preselected position. The click listeners read listener, selectedPositions, category
 * and mode from this menu's package-private fields at click time, so those fields are the state
 * shared between the menu and its listeners.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;
import com.talnodex.widget.popMenu.view.PopMenuSelectable;

import java.util.ArrayList;

public class DuangSiftPopMenu extends RelativeLayout implements PopMenuSelectable {
    private static final String TAG = DuangSiftPopMenu.class.getSimpleName();


    private TextView allView;
    private TextView sendView;
    private TextView receivedView;
    private TextView confirmView;
    private ArrayList<PopMenuItem> items;
    private SparseArray<Integer> positionMap;
    private ListView listView;
    /**
     * Only index 0 is read, to pick the highlighted option. The click listeners pass this list on
     * as it stands.
     */
    ArrayList<Integer> selectedPositions;

    /**
     * Set through setPopMenuViewOnSelectListener and read on each click. While it is null, clicks
     * report nothing.
     */
    PopMenuSelectListener listener;
    String category;
    int mode;

    /**
     *
     * @param context
     * @param items 数据条目
     * @param positionMap
     * @param selectedPositions
     * @param category
     * @param mode
     */
    public DuangSiftPopMenu(Context context, ArrayList<PopMenuItem> items, SparseArray<Integer> positionMap, ArrayList<Integer> selectedPositions, String category, int mode) {
        // The constructor stores every field before calling init, because init reads
        // selectedPositions to choose the highlighted option.
        super(context);
        this.items = items;
        this.positionMap = positionMap;
        this.selectedPositions = selectedPositions;
        this.category = category;
        this.mode = mode;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.sift_report_duang, this, true);
        allView = (TextView) findViewById(R.id.tv_all);
        sendView = (TextView) findViewById(R.id.tv_send);
        receivedView = (TextView) findViewById(R.id.tv_received);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        // Each listener gets this menu so it can read the listener, category and mode fields when
        // clicked.
        allView.setOnClickListener(new AllClickListener(this));
        sendView.setOnClickListener(new SendClickListener(this));
        receivedView.setOnClickListener(new ReceivedClickListener(this));
        confirmView.setOnClickListener(new UnconfirmedClickListener(this));

        // A null or empty list skips this block, so every option keeps the selected state the
        // layout gives it.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            // All four options are cleared first, so exactly one ends up selected.
            allView.setSelected(false);
            sendView.setSelected(false);
            receivedView.setSelected(false);
            confirmView.setSelected(false);

            // The index maps to the options in order: 0 is all, 1 is send, 2 is received. Any
            // other value, such as 3, 7 or -1, falls to the last branch and selects the
            // unconfirmed option. For example, [2] highlights receivedView.
            int position = selectedPositions.get(0);
            if(position == 0){
                allView.setSelected(true);
            }else if(position == 1){
                sendView.setSelected(true);
            }else if(position == 2){
                receivedView.setSelected(true);
            }else{
                confirmView.setSelected(true);
            }

        }


    }


    /**
     * listView is never assigned in this class, so calling this method has no effect.
     */
    public void setDefaultSelect(ArrayList<Integer> select) {
        if (listView != null) {
            listView.setSelection(select.get(0));
        }
    }

    @Override
    public void setPopMenuViewOnSelectListener(PopMenuSelectListener listener) {
        // The listener is read on each click, so setting or replacing it after construction takes
        // effect on the next click. Passing null silences the options.
        this.listener = listener;
    }


}
