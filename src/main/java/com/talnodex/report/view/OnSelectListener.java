package com.talnodex.report.view;

/**
* 选择切片监听器接口.
*/

public interface OnSelectListener { 
    
    /**
     * 当切片被选择时执行此方法.
     *
     * @param index - 选择的切片的索引.
     */ 
    void onSelect(int index);
       
}
