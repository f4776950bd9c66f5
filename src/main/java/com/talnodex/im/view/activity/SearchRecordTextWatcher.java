/*
 * Reacts to typing in the search box by filtering messages through the activity and switching
 * between the result list and the full record list. Each text change is logged under the tag
 * "Search".
 */
package com.talnodex.im.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchRecordTextWatcher implements TextWatcher {

    final SearchRecordActivity activity;

    SearchRecordTextWatcher(SearchRecordActivity searchrecordactivity) {
        this.activity = searchrecordactivity;


    }

    @Override
    public void afterTextChanged(Editable editable) {
        // filterMessages must refill results before the checks below. No hits hide both lists, an
        // empty query with hits shows the record list, and any other query with hits shows the
        // result list.
        this.activity.filterMessages(editable.toString());
        if (this.activity.results.size() == 0) {
            this.activity.resultList.setVisibility(View.GONE);
            this.activity.recordList.setVisibility(View.GONE);
        } else if (editable.length() == 0) {
            this.activity.resultList.setVisibility(View.GONE);
            this.activity.recordList.setVisibility(View.VISIBLE);
        } else {
            this.activity.resultList.setVisibility(View.VISIBLE);
            this.activity.recordList.setVisibility(View.GONE);
        }
        this.activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        Log.d("Search", (new StringBuilder()).append("beforeTextChanged:")
                .append(charsequence).append("  start:").append(i)
                .append("  count:").append(j).append("  after:").append(k)
                .toString());
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // TextWatcher calls onTextChanged before afterTextChanged, so this visibility, based on
        // the inserted-character count k, is provisional and is replaced from the filtered
        // results. Deleting text gives k = 0 and shows the record list until then.
        if (k > 0) {
            this.activity.resultList.setVisibility(View.VISIBLE);
            this.activity.recordList.setVisibility(View.GONE);
        } else {
            this.activity.recordList.setVisibility(View.VISIBLE);
            this.activity.resultList.setVisibility(View.GONE);
        }
        Log.d("Search", (new StringBuilder()).append("onTextChanged:")
                .append(charsequence).append("  start:").append(i)
                .append("  count:").append(k).toString());
    }
}
