package com.talnodex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.util.CryptoUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The app signed in: the stand-in holds one account ({@link #PHONE}, {@link #PASSWORD}, enterprise
 * {@link #ENT_CODE}); the rule types it into the app's own phone/password login screen, taps
 * {@code #bt_login}, runs the loading screen the app goes on to (its sync calls go to the stand-in)
 * and checks that the app arrives at MainFragmentActivity. Tests begin there, behind the login, and
 * open their job's screen as the app does ({@link #open}).
 */
public class SignedInRule extends StandInServerRule {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "abc123";
    public static final String ENT_CODE = "E0001";
    public static final String NAME = "Tester";

    private MainFragmentActivity main;

    @Override
    protected void before() throws Throwable {
        super.before();
        // ButterKnife's click debouncing is static, and the post that enables it again is lost when the
        // test before ended right after a click: without this the login tap would be swallowed.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        beforeSignIn(server().addAccount(PHONE, CryptoUtils.encrypt(PASSWORD), ENT_CODE, NAME));
        signIn();
    }

    /** Runs once the stand-in holds the account, before the app signs it in: a place for more of its fields. */
    protected void beforeSignIn(StandInAccount account) {
    }

    private void signIn() throws InterruptedException {
        LoginInputPhoneNumberPasswordActivity login = Robolectric.buildActivity(LoginInputPhoneNumberPasswordActivity.class)
                .setup().get();
        View root = login.getWindow().getDecorView();
        ((EditText) ScreenDump.findById(root, "et_phone_number")).setText(PHONE);
        ((EditText) ScreenDump.findById(root, "et_password")).setText(PASSWORD);
        ScreenDump.findById(root, "bt_login").performClick();
        Intent loading = waitFor(LoadingActivity.class, 100);
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        // The clock moves on all the while: once the sync is done, the loading screen opens the main screen 500 ms
        // later by its clock, however long the sync took on a busy machine.
        Intent mainIntent = waitFor(MainFragmentActivity.class, 3000);
        main = Robolectric.buildActivity(MainFragmentActivity.class, mainIntent).setup().get();
        idle(500);
    }

    /**
     * Runs the main looper (clock advancing for the given steps, then still running for up to 60 s of a busy
     * machine's time) until the app starts the given activity.
     */
    public Intent waitFor(Class<? extends Activity> activity, int steps) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        for (int i = 0; i < steps || System.currentTimeMillis() < deadline; i++) {
            if (i < steps) {
                runLooper(STEP);
            } else {
                runLooper(Duration.ZERO);
            }
            Intent next;
            while ((next = nextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app did not start " + activity.getSimpleName());
    }

    /** The main screen the sign-in arrived at. */
    public MainFragmentActivity main() {
        return main;
    }

    /** Creates, starts and resumes the activity with the intent, as the app starts it. */
    public <T extends Activity> T open(Class<T> activity, Intent intent) {
        intent.setClass(app(), activity);
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create().start().postCreate(null).resume();
        // What the controller's visible() does, without the looper's own idle(), which would run a scroll posted
        // frame by frame for ever.
        T shown = controller.get();
        try {
            shown.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            Field decor = Activity.class.getDeclaredField("mDecor");
            decor.setAccessible(true);
            decor.set(shown, shown.getWindow().getDecorView());
            Method makeVisible = Activity.class.getDeclaredMethod("makeVisible");
            makeVisible.setAccessible(true);
            makeVisible.invoke(shown);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        runLooper(Duration.ZERO);
        controller.topActivityResumed(true);
        runLooper(Duration.ZERO);
        return shown;
    }

    public <T extends Activity> T open(Class<T> activity) {
        return open(activity, new Intent());
    }

    /** The next activity the app started, or null. */
    public Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Finds a view by its id name in the activity's window. */
    public static View view(Activity activity, String idName) {
        return ScreenDump.findById(activity.getWindow().getDecorView(), idName);
    }
}
