/*
 * Button that works as a single-choice dropdown. Its label reads "<default label>:<choice>". The
 * default label is the button text at construction. init attaches SpinnerClickListener. The data
 * list, the selection listener and defaultLabel are package fields read by the popup classes.
 */
package com.talnodex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Spinner控件
 */
public class SpinnerEx extends Button {

    Context context = null;
    AdapterView.OnItemSelectedListener onItemSelectedListener = null;
    ArrayList<String> data = null;
    SpinnerPopup popup = null;
    String defaultLabel;

    public SpinnerEx(Context context) {
        this(context, null);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Captured before setText overwrites it; XML text "Type" gives defaultLabel "Type" and the
        // shown label "Type:全部".
        defaultLabel = getText().toString();
        setText(defaultLabel + ":全部");
        data = new ArrayList<String>();
        setOnClickListener( new SpinnerClickListener(this) );
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
        // Must be set before a row can be picked, since SpinnerItemClickListener calls it without
        // a null check.
        onItemSelectedListener = l;
    }

    /**
     * Replaces the list without changing the shown label.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public void setDataAndSelect(ArrayList<String> data, int index) {
        this.data = data;
        // index must be valid for data, or get throws IndexOutOfBoundsException. The full item
        // text is used here, while a row click cuts it to three characters.
        setText(defaultLabel + ":" + data.get(index));
    }
}
