package com.talnodex.im.view.activity;

import com.talnodex.activity.UserTrackActivity;

/**
 * Base of the chat screens.
 */
public abstract class BaseActivity extends UserTrackActivity {
}
