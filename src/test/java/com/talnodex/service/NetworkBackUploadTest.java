package com.talnodex.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Network back: the network watcher that the sign-in starts (ServiceStarter, ListenNetStateService)
 * starts the offline upload (AutoUploadOfflineService) when a connectivity change leaves the phone
 * connected, and not while it is offline.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetworkBackUploadTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void connectivityBackStartsTheOfflineUpload() throws Exception {
        Intent watcher = started(ListenNetStateService.class);
        assertNotNull("the sign-in did not start the network watcher", watcher);
        // what the device does for its bindService: creates the helper service and hands over its binder
        Intent assist = new Intent(app.app(), ListenNetStateService.AssistService.class);
        shadowOf(app.app()).setComponentNameAndServiceForBindService(assist.getComponent(),
                Robolectric.buildService(ListenNetStateService.AssistService.class, assist).create().get().onBind(assist));
        ServiceController<ListenNetStateService> service = Robolectric.buildService(ListenNetStateService.class, watcher);
        service.create().startCommand(0, 1);
        while (shadowOf(app.app()).getNextStartedService() != null) {
            // what the start asked for before
        }
        ConnectivityManager connectivity = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.idle(200);
        assertNull("offline, yet the upload was started", started(AutoUploadOfflineService.class));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.idle(200);
        assertNotNull("the network came back but the offline upload was not started", started(AutoUploadOfflineService.class));
        service.destroy();
    }

    /** The first start of the service among those asked for since the last look, or null. */
    private Intent started(Class<?> service) {
        Intent next;
        Intent found = null;
        while ((next = shadowOf(app.app()).getNextStartedService()) != null) {
            if (found == null && next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }
}
