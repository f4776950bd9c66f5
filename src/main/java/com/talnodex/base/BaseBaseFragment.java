/*
 * Base fragment that owns a SafeHandler built with itself as UiHost and tracks its lifecycle in
 * two flags. isUIValid is true only after onCreate and before onDestroy. Pause, resume, hidden and
 * user-visible changes are each passed to VdsAgent after the framework call.
 */
package com.talnodex.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.handler.UiHost;

@Instrumented
public class BaseBaseFragment extends Fragment implements UiHost {
    private boolean created = false;
    /**
     * Exists from construction, so it is usable while isUIValid still returns false.
     */
    public final SafeHandler handler = new SafeHandler(this);
    private boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Never reset, so isUIValid cannot turn true again for this instance.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        // Default UiHost handling only logs the message and drops it; subclasses override this to
        // act on it.
        Log.d("BaseBaseFragment", "MESSAGE被忽略, message=" + msg);
    }

    @Override
    public final boolean isUIValid() {
        return created && !destroyed;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
