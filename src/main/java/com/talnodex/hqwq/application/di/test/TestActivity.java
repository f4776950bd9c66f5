package com.talnodex.hqwq.application.di.test;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.lib.pageroute.Page;

/**
 * Registers this activity under the route key "com.talnodex.test" for page routing.
 */
@Page("com.talnodex.test")
public class TestActivity extends UserTrackActivity {
}
