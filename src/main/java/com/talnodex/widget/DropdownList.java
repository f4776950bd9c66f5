/*
 * TextView that opens a ListDialog of the adapter's items when clicked. Tag values are kept by the
 * dialog and read back through getListTag.
 */
package com.talnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class DropdownList extends TextView implements View.OnClickListener {
    private Context context;
    ListDialog popupList;
    AdapterItemSelectListener listener;

    /**
     * With no single-argument constructor, the view is always built with attributes, as when
     * inflated from XML.
     */
    public DropdownList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    public DropdownList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPopup();
    }

    public void initPopup() {
        popupList = new ListDialog(context, R.layout.layout_list_caslist, R.id.lv_caslist);
        setOnClickListener(this);
    }

    public void setListTag(int tagValue) {
        popupList.setTagValue(tagValue);
    }

    public int getListTag() {
        return popupList.getSelectedTag();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks are ignored while the list is already showing, so it is never shown twice.
        if ((popupList != null) && (!popupList.isShowing())) {
            popupList.show();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        popupList.setAdapter(adapter);
    }

    public void setListener(AdapterItemSelectListener listener) {
        // The field is stored before the wrapper is installed. DropdownItemSelectListener is in
        // the same package and receives this view, so it can read listener.
        this.listener = listener;
        popupList.setListener(new DropdownItemSelectListener(this));
    }

}
