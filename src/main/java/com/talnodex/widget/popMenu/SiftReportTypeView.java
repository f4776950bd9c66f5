/*
 * Pop-menu panel with two toggles, chart and form, for choosing a report type. Its package-visible
 * title, default index, default selection and listener are read by ChartTypeClickListener and
 * FormTypeClickListener, which report a one-element list holding BAR or FORM through the
 * PopMenuSelectListener. The first entry of defaultSelect picks the highlighted toggle: 1 for
 * chart, 2 for form, any other value for neither.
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
import com.talnodex.widget.popMenu.view.PopMenuSelectable;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;

import java.util.ArrayList;

public class SiftReportTypeView extends RelativeLayout implements PopMenuSelectable {

    private static final String TAG = SiftReportTypeView.class.getSimpleName();

    private ArrayList<PopMenuItem> items;

    private ListView listView;

    private TextView chartText;

    private TextView formText;

    private SparseArray<Integer> typeSelection;

    String title;

    int defaultIndex;

    PopMenuSelectListener selectListener;

    /**
     * Passed unchanged to onSelectionChanged by both toggle listeners; only its first entry is
     * read here.
     */
    ArrayList<Integer> defaultSelect;


    public SiftReportTypeView(Context context, ArrayList<PopMenuItem> data, SparseArray<Integer> typeSelection, ArrayList<Integer> defaultSelect, String title, int defaultIndex) {
        super(context);
        this.items = data;
        this.typeSelection = typeSelection;
        this.defaultSelect = defaultSelect;
        this.title = title;
        this.defaultIndex = defaultIndex;
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       inflater.inflate(R.layout.sift_report_type, this, true);
        chartText = (TextView) findViewById(R.id.tv_sift_chart);
        formText = (TextView) findViewById(R.id.tv_sift_form);
        chartText.setOnClickListener(new ChartTypeClickListener(this));
        formText.setOnClickListener(new FormTypeClickListener(this));
        // A null or empty list leaves both toggles in their layout's default state.
        if (defaultSelect!=null&&defaultSelect.size()>0){
            int index = defaultSelect.get(0);
            if (index== 1){
                chartText.setSelected(true);
                formText.setSelected(false);
            }else if (index==2){
                chartText.setSelected(false);
                formText.setSelected(true);
            }else{
                chartText.setSelected(false);
                formText.setSelected(false);
            }
        }
    }

    /**
     * The first entry picks the highlighted toggle the same way as in initView; the list
     * must also hold at least one entry.
     */
    public void setDefaultSelect(ArrayList<Integer> defaultSelect) {
        this.defaultSelect = defaultSelect;
        int index = defaultSelect.get(0);
        // Each call sets both toggles, e.g. index 2 highlights form and clears chart.
        chartText.setSelected(index == 1);
        formText.setSelected(index == 2);
    }

    @Override
    public void setPopMenuViewOnSelectListener(PopMenuSelectListener selectListener) {
        // Must be set before a toggle is tapped for the choice to be reported; both click
        // listeners skip reporting while it is null.
        this.selectListener = selectListener;
    }
}
