/*
 * Adds three private lists, initially empty, to the base form fragment: string comparators, string
 * keys and arbitrary items.
 */
package com.talnodex.report;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 表格用这个  分两种类型  两个抽象类不同的实现
 */


public abstract class CommonFormComplexFragment extends CommonFormBaseFragment {

    private ArrayList<Comparator<String>> comparators = new ArrayList<>();
    private ArrayList<String> keys = new ArrayList<>();
    private ArrayList<Object> items = new ArrayList<>();


}
