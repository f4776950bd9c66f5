package com.talnodex.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.handler.UiHost;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;

/**
 * Base of the app's screens. It records page show and leave events for the behaviour log under the
 * page's track name (the intent's {@link #INTENT_USER_TRACK_PAGE_ID} extra, else the class's
 * {@link NickName}), gives subclasses a main-thread {@link #uiHandler} whose messages arrive in
 * {@link #handleMessage(Message)} while the screen is alive, and lets a screen refuse the popup of
 * a new duang through {@link #canShowDuangDialog()}.
 */
public class UserTrackActivity extends FragmentActivity implements UiHost {

    /**
     * Intent extra with the track name a caller gives the page it opens.
     */
    public static final String INTENT_USER_TRACK_PAGE_ID = "INTENT_USER_TRACK_PAGE_ID";

    /**
     * Main-thread handler; its messages go to {@link #handleMessage(Message)} while
     * {@link #isUIValid()} holds.
     */
    public final SafeHandler uiHandler = new SafeHandler(this);

    /**
     * True between onResume and onPause, so work finishing late can tell whether the screen is in
     * front.
     */
    public boolean isResumed;

    private boolean created;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        UserTrack.trackPageShow(getUserTrackPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        UserTrack.trackPageLeave(getUserTrackPageName());
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives the messages sent to {@link #uiHandler}. Does nothing here.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * True between onCreate and onDestroy, so {@link #uiHandler} drops messages outside that time.
     */
    @Override
    public boolean isUIValid() {
        return created && !destroyed;
    }

    /**
     * Whether the popup of a newly received duang may show over this screen (the screen the
     * application last saw resumed). Screens of the sign-in flow return false.
     */
    protected boolean canShowDuangDialog() {
        return true;
    }

    /**
     * Whether the popup of a new duang may show now: this screen is in front, alive, and
     * {@link #canShowDuangDialog()} allows it.
     */
    public boolean acceptsDuangDialog() {
        return isResumed && isActivityAlive() && canShowDuangDialog();
    }

    /**
     * Track name of the page: the one the opener passed in the intent, else the class's
     * {@link NickName}, else null (nothing is recorded).
     */
    public String getUserTrackPageName() {
        String pageId = getUserTrackPageIdFromIntent();
        if (!TextUtils.isEmpty(pageId)) {
            return pageId;
        }
        NickName nickName = getClass().getAnnotation(NickName.class);
        return nickName != null ? nickName.value() : null;
    }

    /**
     * Track name passed by the opener in {@link #INTENT_USER_TRACK_PAGE_ID}, or null.
     */
    protected String getUserTrackPageIdFromIntent() {
        return getIntent() != null ? getIntent().getStringExtra(INTENT_USER_TRACK_PAGE_ID) : null;
    }

    /**
     * True while the screen is neither finishing nor destroyed.
     */
    public boolean isActivityAlive() {
        return !isFinishing() && !destroyed;
    }
}
