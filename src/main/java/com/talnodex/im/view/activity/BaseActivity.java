package com.talnodex.im.view.activity;

import android.view.View;

import com.talnodex.activity.UserTrackActivity;

/**
 * Base of the older chat screens. They set themselves up in their own onCreate and use only what
 * {@link UserTrackActivity} offers (the ui handler, page tracking), so nothing is added here.
 * Unlike {@link com.talnodex.im.view.BaseActivity} it runs no setup steps, which these screens
 * would clash with (they keep private initData/initViews methods of their own).
 */
public abstract class BaseActivity extends UserTrackActivity {

    /**
     * The title bar's back button: closes the screen; the chat screens override it.
     */
    public void back(View view) {
        finish();
    }
}
