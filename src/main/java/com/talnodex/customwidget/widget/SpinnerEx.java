/*
 * A Button meant to stand in for a Spinner. It keeps its initial text as the selected text, holds
 * a list of string items and an item-selected listener, and hands clicks to a SpinnerClickListener
 * built around this instance. init runs from both constructors.
 */
package com.talnodex.customwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;

/**
 * 增强Spinner 可以代替 Spinner 使用。
 */
public class SpinnerEx extends Button {

	String selectedText;
    /**
     * 上下文
     */
    Context context;
    AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * 数据
     */
    ArrayList<String> items;
    /**
     * 弹出窗口
     */
    SpinnerPopup popup;
    	

    public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
	private void init(Context context){	
		this.context = context;
        // The text set in the layout XML becomes the initial selection.
        this.selectedText = this.getText().toString();
        this.setText(selectedText);
        // Starts with an empty list, so items is non-null before setData is called.
        this.items = new ArrayList<String>();
        this.setOnClickListener(new SpinnerClickListener(SpinnerEx.this));
	}

    /**
     * OnItemSelectedListener
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener){
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * set Data
     */
    public void setData(ArrayList<String> items){
        // Keeps the caller's list reference, so later changes to that list show through here.
        this.items = items;
    }
	
}
