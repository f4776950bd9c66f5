/*
 * Shows onboarding guide screens at most once each, tracked by AppPreferences session booleans
 * keyed by guide name. Each show method returns early if its key is already true; otherwise it
 * starts the guide activity and then sets the key. resetGuideFlags clears eight fixed keys so that
 * those guides can appear again. Keys outside that set stay marked until they are changed
 * elsewhere.
 */
package com.talnodex.config;

import android.content.Context;
import android.content.Intent;

import com.talnodex.activity.GuideExplainActivity;
import com.talnodex.activity.GuideMultiPagesActivity;
import com.talnodex.util.AppPreferences;

public class GuideHelper {
    public static boolean isGuideShown(String key) {
        return AppPreferences.getSessionBoolean(key, false);
    }

    /**
     * 重置所有指引页的展示标志
     */
    public static void resetGuideFlags() {
        AppPreferences.setSessionBoolean("guide_explain_from_visit", false);
        AppPreferences.setSessionBoolean("guide_explain_from_customer_detail", false);
        AppPreferences.setSessionBoolean("guide_explain_from_attendance", false);
        AppPreferences.setSessionBoolean("guide_explain_from_work", false);
        AppPreferences.setSessionBoolean("guide_explain_from_duang", false);
        AppPreferences.setSessionBoolean("guide_explain_from_schedule", false);
        AppPreferences.setSessionBoolean("guide_explain_from_template", false);
        AppPreferences.setSessionBoolean("guide_trace_from_trial", false);
    }

    public static void showGuideExplain(Context context, String guideExplainIntentKey) {
        if (isGuideShown(guideExplainIntentKey)) {
            return;
        }

        Intent intent = new Intent(context, GuideExplainActivity.class);
        intent.putExtra("customer_guide_intent", guideExplainIntentKey);
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AppPreferences.setSessionBoolean(guideExplainIntentKey, true);
    }

    /**
     * Has the same signature as the show methods, but it has no effect and sets no flag.
     */
    public static void noopGuide(Context context, String key) {
        // do nothing
    }

    public static void showTrialGuide(Context context, String key, boolean isOa) {
        if (isGuideShown(key)) {
            return;
        }

        Intent intent = new Intent(context, GuideMultiPagesActivity.class);
        // The isOa argument is sent as the "isTrial" extra. No NEW_TASK flag is set here, so the
        // page starts in the caller's task.
        intent.putExtra("isTrial", isOa);
        context.startActivity(intent);

        AppPreferences.setSessionBoolean(key, true);
    }
}
