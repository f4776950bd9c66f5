/*
 * Hosts a single dialog fragment in its own activity so that a dialog can be shown from any
 * Context. The launch Bundle's event_id selects the fragment through DialogFragmentFactory and its
 * listener through DialogListenerRegistry, and the Bundle itself becomes the fragment's arguments.
 * The fragment calls close() through DialogHost, which finishes the activity. The cancelable extra
 * decides whether back presses and outside touches also finish it. initWindow must run before
 * showFragment, because it sets eventId, the factory and the registry.
 */
package com.talnodex.widget.dialogactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.dialogactivity.fragment.BaseDialogFragment;

public class DialogHostActivity extends UserTrackActivity implements DialogHost {

    private int eventId;
    private Bundle arguments;
    private boolean cancelable;
    private DialogFragmentFactory fragmentFactory;
    private DialogListenerRegistry listenerRegistry;

    @Override
    public void close() {
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The bundle must carry an
     * int event_id, or readIntent throws when the activity is created.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, DialogHostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initContent();
        // After a recreation the fragment manager re-adds the dialog under this tag, so only its
        // listener, a plain field that is not saved, is looked up again. Calling showFragment here
        // would stack a second dialog.
        Object restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag("title_hint_button");
        if (restored instanceof BaseDialogFragment) {
            ((BaseDialogFragment) restored).setListener(listenerRegistry.get(eventId));
        } else {
            showFragment();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent comes first so that readIntent inside initWindow reads the new extras instead
        // of the original launch ones.
        setIntent(intent);
        initWindow();
        initContent();
        showFragment();
    }

    private void initWindow() {
        // NOT_TOUCH_MODAL passes touches outside the window to what lies behind, and
        // WATCH_OUTSIDE_TOUCH still delivers them here as ACTION_OUTSIDE for onTouchEvent.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        readIntent();

        fragmentFactory = new DialogFragmentFactory();
        listenerRegistry = new DialogListenerRegistry();
    }

    private void readIntent() {
        arguments = getIntent().getExtras();
        eventId = arguments.getInt("event_id", -1);
        if (eventId == -1) {
            throw new IllegalArgumentException("event id must be set !");
        }
        cancelable = arguments.getBoolean("cancelable", true);
        setFinishOnTouchOutside(cancelable);
    }

    private void initContent() {
        setContentView(AppResources.LayoutRes2.activity_dialoig_activity);
    }

    private void showFragment() {
        BaseDialogFragment fragment = createFragment();
        VdsAgent.showDialogFragment(fragment, getSupportFragmentManager(), "title_hint_button");
    }

    private BaseDialogFragment createFragment() {
        BaseDialogFragment fragment = fragmentFactory.create(eventId, arguments);
        fragment.setListener(listenerRegistry.get(eventId));
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // When not cancelable, the back press is swallowed and the activity stays.
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            if (cancelable) {
                finish();
            }
            // Outside touches are always consumed, and they finish the activity only when
            // cancelable.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
