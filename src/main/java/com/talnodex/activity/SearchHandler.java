/*
 * Handler that holds IMSearchActivity through a weak reference, so queued messages don't keep a
 * finished activity alive. Message 1 loads the stored history for the current keyword scope and
 * shows either that history or the default layout. Message 2 hides the keyboard. keyword must be
 * set before reloadItems or message 1 runs, and items is filled only by message 1.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

class SearchHandler extends Handler {
    private WeakReference<IMSearchActivity> activityRef;

    /**
     * A scope selector rather than search text: "search_work" picks the work history store, and
     * any other value picks the chat store.
     */
    private String keyword;
    private List<String> items;

    SearchHandler(IMSearchActivity context) {
        activityRef = new WeakReference<>(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Clears the list in place, saves the empty list to the store chosen by keyword, then posts
     * message 1 so the screen redraws from the now-empty history. At least one message 1 must have
     * run first, since items starts out null.
     */
    public void reloadItems() {
        items.clear();
        if (!keyword.equals("search_work")) {
            AppPreferences.setImChatSearchHistory(items);
        } else {
            AppPreferences.setImWorkSearchHistory(items);
        }
        sendEmptyMessage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        IMSearchActivity activity = activityRef.get();
        // Messages that arrive after the activity has been collected are dropped.
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showKeyboard();
                    // Group searches keep no history, so for them message 1 only shows the
                    // keyboard.
                    if (!activity.groupSearch) {
                        if (!keyword.equals("search_work")) {
                            items = AppPreferences.getImChatSearchHistory();
                        } else {
                            items = AppPreferences.getImWorkSearchHistory();
                        }
                        // With no history the default layout is shown, and its image appears only
                        // for the chat scope.
                        if (items.size() == 0) {
                            activity.hideHistory();
                            activity.defaultLayout.setVisibility(View.VISIBLE);
                            if (!keyword.equals("search_work")) {
                                activity.defaultImage.setVisibility(View.VISIBLE);
                            } else {
                                activity.defaultImage.setVisibility(View.GONE);
                            }
                        } else {
                            activity.defaultLayout.setVisibility(View.GONE);
                            activity.showHistory(items);
                        }
                    }
                    break;
                case 2:
                    activity.hideKeyboard();
                    break;
                default:
                    break;
            }
        }
    }
}
