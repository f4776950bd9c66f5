/*
 * Receives the chosen filter items when the user confirms the sifting screen.
 */
package com.talnodex.sifting.fragment;

import com.talnodex.sifting.model.SiftItem;

import java.util.List;

public interface OnFilterConfirmListener {
    void onFilterConfirm(List<SiftItem> items);
}
