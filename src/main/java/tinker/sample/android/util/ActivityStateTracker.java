package tinker.sample.android.util;

/**
 * Whether the Tinker patch screen is in the background; the screen sets it as it pauses and
 * resumes.
 */
public class ActivityStateTracker {
    private static volatile boolean inBackground = true;

    private ActivityStateTracker() {
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }
}
