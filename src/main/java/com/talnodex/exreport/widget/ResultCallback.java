package com.talnodex.exreport.widget;

/**
 * Callback that receives an index, a sub-index, and the chosen string value.
 */
public interface ResultCallback {
    public void onResult(int index, int subIndex, String value);
}
