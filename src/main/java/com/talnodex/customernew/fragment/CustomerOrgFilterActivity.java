/*
 * Org multi-select screen that, on confirm, returns the chosen items as the ArrayList extra
 * "PARAM_ITEMS" with result code 99, then closes.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;

import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrgFilterActivity extends OrgnazationMultiSiftActivity {

    @Override
    public void onConfirm(List<PopMenuItem> itemList) {

        Intent i = new Intent();
        i.putExtra("PARAM_ITEMS", (ArrayList) itemList);
        setResult(99, i);
        finish();
    }
}
