/*
 * Search screen for photo records that fills the hooks of AbstractSearchActivity: history,
 * results, adapter, icon and hint. Search history is kept in AppPreferences as one comma-joined
 * string; getHistoryItems reads it, clearHistory empties it and onTextChanged extends it. Queries
 * go to a PhotoSearcher built in onCreate with uiHandler, and the "photo" entry of its result map
 * fills the adapter.
 */
package com.talnodex.userdefined.photomsgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.talnodex.StringResources;
import com.talnodex.activity.AbstractSearchActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.userdefined.photomsgs.presenter.PhotoSearcher;
import com.talnodex.userdefined.photomsgs.presenter.PhotoSearchView;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoSearchByCustomerAndEmpsActivity extends AbstractSearchActivity implements PhotoSearchView {
    private PhotoSearcher presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only after onCreate; loadSearchResults guards against calls made
        // before it is set.
        presenter = new PhotoSearcher(this, uiHandler);
    }

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, PhotoSearchByCustomerAndEmpsActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected List<String> getHistoryItems() {
        List<String> historyItems = new ArrayList<String>();
        // History is read from the photo history, which onTextChanged writes to.
        String photoMsgHistory = AppPreferences.getSearchPhotoMsgHistory();
        if (TextUtils.isEmpty(photoMsgHistory)) {
            return historyItems;
        }
        // Example: "a,b" gives [a, b]. String.split drops trailing empty strings, so a trailing
        // comma adds no blank item.
        String[] causes = photoMsgHistory.split(",");

        for (String item : causes) {
            historyItems.add(item);
        }
        return historyItems;
    }

    @Override
    protected void clearHistory() {
        AppPreferences.setSearchPhotoMsgHistory("");
    }

    @Override
    protected HashMap<String, List<Map<String, String>>> loadSearchResults(String queryText) {
        // Returns null while the presenter is not yet built.
        return presenter != null ? presenter.searchTargets(queryText) : null;
    }

    @Override
    protected void showSearchResults(HashMap<String, List<Map<String, String>>> result) {
        ((BaseListAdapter) adapter).setItems(result.get("photo"));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Starts with an empty list; showSearchResults later replaces its items.
        return new PhotoSearchAdapter(this, SOSApplication.getAppContext(), new ArrayList<>(), R.layout.search_item_common_adpater);
    }

    /**
     * Appends text to the stored history unless it already equals one of the comma-separated
     * entries. For example, history "a,b" with text "c" finds no match and stores "a,b,c"; text
     * "b" matches, and nothing is written.
     */
    final void onTextChanged(String text) {
        String photoMsgHistory = AppPreferences.getSearchPhotoMsgHistory();
        //如果搜索历史为空，写历史
        boolean shouldWrite = false;
        if (TextUtils.isEmpty(photoMsgHistory)) {
            shouldWrite = true;
        } else {
            //如果不为空，则contains，失败就写历史
            photoMsgHistory = photoMsgHistory + ",";
            // The comma appended before the split separates the old entries from text in the
            // string that is written.
            String[] causes = photoMsgHistory.split(",");

            shouldWrite = true;
            for (String item : causes) {
                if (!item.equals(text)) {
                    shouldWrite = true;
                } else {
                    shouldWrite = false;
                    break;
                }
            }
        }
        //写搜索记录
        if (shouldWrite) {
            AppPreferences.setSearchPhotoMsgHistory(photoMsgHistory + text);
        }
    }

    @Override
    protected int getDefaultImageRes() {
        return R.drawable.search_photomsg_icon;
    }

    @Override
    protected String getSearchHint() {
        // The hint joins two string resources with ", ".
        return StringResources.getString(R.string.sousuokehu) + ", " + StringResources.getString(R.string.xiashu);
    }
}
