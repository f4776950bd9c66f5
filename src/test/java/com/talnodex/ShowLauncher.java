package com.talnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talnodex.config.ApiConfig;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * "Start the program": starts the server stand-in on a free loopback port, points the app at it
 * through its {@code debug_settings} preferences (StandInServerRule), launches the manifest's
 * launcher activity under Robolectric and follows each activity it starts, printing what every
 * screen shows (views with a text or an app id), the toasts, dialogs and services on the way and
 * the calls the stand-in answers. Not part of the suite (its name matches no surefire include
 * pattern); run it with
 * <pre>
 *   mvn -q test -Dtest=ShowLauncher
 *   mvn -q test -Dtest=ShowLauncher -Dshow.phone=13800000000 -Dshow.password=abc123 [-Dshow.entCode=E0001] [-Dshow.name=Tester]
 * </pre>
 * With show.phone and show.password the stand-in holds that account (the password in the form the
 * login screen sends, CryptoUtils.encrypt) and the launcher signs in through the app's own screens:
 * it taps {@code #rl_login} on the welcome screen, then types into {@code #et_phone_number} and
 * {@code #et_password} and taps {@code #bt_login}, so the app routes on to LoadingActivity and the
 * main screen. show.wait (seconds, default 15) is how long it waits on a screen for the next one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShowLauncher {

    private static final int MAX_SCREENS = 12;
    private static final long STEP_REAL_MILLIS = 20;
    private static final Duration STEP_CLOCK = Duration.ofMillis(100);

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private Toast lastToast;
    private Dialog lastDialog;

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        StandInServer server = standIn.server();
        server.setVerbose(true);
        Application app = standIn.app();
        out("=== " + app.getPackageName() + " (application " + app.getClass().getName() + ") ===");
        out("server stand-in at " + server.getBaseUrl() + "; the app's host: " + ApiConfig.getHost());

        String phone = System.getProperty("show.phone", "");
        String password = System.getProperty("show.password", "");
        boolean signIn = !phone.isEmpty() && !password.isEmpty();
        if (signIn) {
            String entCode = System.getProperty("show.entCode", "E0001");
            server.addAccount(phone, CryptoUtils.encrypt(password), entCode, System.getProperty("show.name", phone));
            out("the stand-in holds account " + phone + " of enterprise " + entCode + "; signing in on the way");
        }

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        long steps = Long.getLong("show.wait", 15) * 1000 / STEP_REAL_MILLIS;
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            ComponentName component = component(app, intent);
            if (component == null) {
                out("-> leaves the app: " + intent);
                break;
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            out("");
            out("--- screen " + screen + ": " + cls.getName() + " ---");
            out(ScreenDump.of(activity));
            reportSideEvents(app);
            if (signIn) {
                signInStep(activity, phone, password);
            }
            intent = waitForNextScreen(app, activity, steps);
            if (intent == null) {
                out("(no further screen after " + (steps * STEP_REAL_MILLIS / 1000) + " s; "
                        + cls.getSimpleName() + " now shows:)");
                out(ScreenDump.of(activity));
            }
        }
        System.out.flush();
    }

    /** Taps through the welcome and phone/password screens when asked to sign in. */
    private void signInStep(Activity activity, String phone, String password) {
        View root = activity.getWindow().getDecorView();
        View phoneField = ScreenDump.findById(root, "et_phone_number");
        View passwordField = ScreenDump.findById(root, "et_password");
        View loginButton = ScreenDump.findById(root, "bt_login");
        if (phoneField instanceof EditText && passwordField instanceof EditText && loginButton != null) {
            out("  > types " + phone + " into #et_phone_number and the password into #et_password, taps #bt_login");
            ((EditText) phoneField).setText(phone);
            ((EditText) passwordField).setText(password);
            loginButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        View login = ScreenDump.findById(root, "rl_login");
        if (login != null) {
            out("  > taps #rl_login");
            login.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper (advancing its clock, so delayed routing such as the splash's 2 s fires)
     * while the app's background calls complete, until the app starts an activity. Returns the last
     * one started, or null when none is started in time.
     */
    private Intent waitForNextScreen(Application app, Activity activity, long steps) throws InterruptedException {
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP_CLOCK);
            reportSideEvents(app);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Intent more;
                while ((more = shadowOf(app).getNextStartedActivity()) != null) {
                    out("-> starts " + describe(app, next));
                    next = more;
                }
                out("-> starts " + describe(app, next)
                        + (activity.isFinishing() ? " (" + activity.getClass().getSimpleName() + " finishes)" : ""));
                return next;
            }
            Thread.sleep(STEP_REAL_MILLIS);
        }
        return null;
    }

    private void reportSideEvents(Application app) {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            out("  [dialog " + dialog.getClass().getSimpleName() + "]");
            out(indent(ScreenDump.of(dialog.getWindow().getDecorView())));
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            out("  [service started] " + describe(app, service));
        }
    }

    private static ComponentName component(Application app, Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static String describe(Application app, Intent intent) {
        ComponentName c = component(app, intent);
        String name = c != null ? c.getClassName() : String.valueOf(intent);
        return intent.getExtras() != null && !intent.getExtras().isEmpty() ? name + " " + intent.getExtras() : name;
    }

    private static String indent(String text) {
        return "    " + text.trim().replace("\n", "\n    ");
    }

    private static void out(String line) {
        System.out.println(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line);
    }
}
