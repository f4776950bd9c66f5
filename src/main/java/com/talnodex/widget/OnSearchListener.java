package com.talnodex.widget;

/**
 * A search screen: runs a search for the keywords the user entered or picked from the history.
 */
public interface OnSearchListener {
    void search(String keywords);
}
