/*
 * Receives content shared from other apps on top of the splash flow. Before the splash logic runs,
 * it stores the intent's extras, MIME type and action in ThirdShareData and sets the loading flag.
 * It then removes the splash delay and sends the listed paths to the main screen.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.splash.SplashActivity;

import java.util.Map;

@NickName(value = "thirdshare")
public class ThirdShareActivity extends SplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Filled before super.onCreate, so the data is in place before any splash logic runs.
            ThirdShareData.loading = true;
            // A missing extras bundle is replaced by a new one, so the putString calls below never
            // act on null.
            ThirdShareData.extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            ThirdShareData.extras.putString("thirdshareactivity_mimetype", intent.getType());
            ThirdShareData.extras.putString("thirdshareactivity_action", intent.getAction());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void scheduleNext(long sleep) {
        // Ignores the requested delay and always schedules with zero.
        super.scheduleNext(0L);
    }

    @Override
    protected void routeByPath(String path, Map<String, String> flags) {
        // The six listed paths all go to gotoMain; any other path falls through to routeNext.
        switch (path) {
            case "/tz":
            case "/main":
            case "/sp":
            case "/ap":
            case "/rw":
            case "/bida":
                gotoMain();
                break;
            default:
                routeNext();
                break;
        }
    }
}
