/*
 * TextWatcher that forwards every text change in the search box to the fragment's scheduleSearch
 * as a plain string. The before and after callbacks do nothing.
 */
package com.talnodex.report;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ReportSearchAllEmpFragment fragment;

    SearchTextWatcher(ReportSearchAllEmpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.scheduleSearch(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
