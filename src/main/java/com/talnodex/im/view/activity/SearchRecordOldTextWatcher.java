/*
 * Re-filters the messages on each edit of the search box and chooses which of the two lists is
 * visible. onTextChanged sets a first choice from how many characters were inserted.
 * afterTextChanged, which Android calls after it, then decides the final state from the filtered
 * results and the text length.
 */
package com.talnodex.im.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchRecordOldTextWatcher
        implements TextWatcher
{

    final SearchRecordActivityOld activity;

    SearchRecordOldTextWatcher(SearchRecordActivityOld searchrecordactivityold)
    {
        activity = searchrecordactivityold;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Filtering comes first because the branches below read the results it produces.
        activity.filterMessages(editable.toString());
        // The empty-results case is checked before the text length, so with no results both lists
        // are hidden even when the box is empty.
        if (activity.results.size() == 0)
        {
            activity.resultList.setVisibility(View.GONE);
            activity.recordList.setVisibility(View.GONE);
        } else
        if (editable.length() == 0)
        {
            activity.resultList.setVisibility(View.GONE);
            activity.recordList.setVisibility(View.VISIBLE);
        } else
        {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.recordList.setVisibility(View.GONE);
        }
        // This runs in every branch, so the result list reflects the new filter.
        activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        Log.d("Search", (new StringBuilder()).append("beforeTextChanged:").append(charsequence).append("  start:").append(i).append("  count:").append(j).append("  after:").append(k).toString());
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // k is the number of characters just inserted; a pure deletion (k of 0) shows the full
        // record list instead of the results.
        if (k > 0)
        {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.recordList.setVisibility(View.GONE);
        } else
        {
            activity.recordList.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
        }
        Log.d("Search", (new StringBuilder()).append("onTextChanged:").append(charsequence).append("  start:").append(i).append("  count:").append(k).toString());
    }
}
