package com.talnodex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.location.LocationClient;
import com.talnodex.map.navigation.MapNavigator;
import com.talnodex.map.view.MapLocationActivity;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Show a place on the map and navigate to it: the map screen (as the customer detail opens it, with
 * navigation) marks the place with its address and offers the installed map apps; choosing Gaode
 * locates the phone (the location device stand-in) and hands the route from there to the place to
 * the Gaode app. (A chat's location message opens it too: LocationMessageTest.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MapNavigationTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void handsTheRouteToTheInstalledMapApp() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = MapNavigator.GAODE_PACKAGE;
        shadowOf(app.app().getPackageManager()).installPackage(gaode);
        LocationClient.setMockLocation(31.2200, 121.4500, "Here", "Shanghai", "Shanghai", "Xuhui");

        Intent intent = new Intent()
                .putExtra("key_latitude", 31.2304)
                .putExtra("key_longitude", 121.4737)
                .putExtra("key_address", "People's Square")
                .putExtra("key_type", 1)
                .putExtra("key_has_navigation", true);
        MapLocationActivity screen = app.open(MapLocationActivity.class, intent);
        // the place is marked on the map, with its address
        app.until(() -> ShadowMapRenderer.of(screen) != null
                && !ShadowMapRenderer.annotations(ShadowMapRenderer.of(screen)).isEmpty());
        MapObjects.Item marker = MapObjects.item(ShadowMapRenderer.annotations(ShadowMapRenderer.of(screen)).get(0).getAnnotation());
        assertEquals("People's Square", marker.title);
        assertEquals(12147370, marker.position.x, 1000);
        assertEquals(3123040, marker.position.y, 1000);
        SignedInRule.view(screen, "navigation_container").performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull("no choice of map apps", choice);
        ScreenDump.findById(choice.getWindow().getDecorView(), "gaode_map").performClick();

        List<Intent> views = new ArrayList<>();
        app.until(() -> {
            Intent next;
            while ((next = app.nextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    views.add(next);
                }
            }
            return !views.isEmpty();
        });
        Intent navigation = views.isEmpty() ? null : views.get(views.size() - 1);
        assertNotNull("no route handed to a map app", navigation);
        assertEquals(MapNavigator.GAODE_PACKAGE, navigation.getPackage());
        Uri route = navigation.getData();
        assertEquals(31.2200, Double.parseDouble(route.getQueryParameter("slat")), 0.0001);
        // the place goes in the map coordinate (GCJ-02), a few hundred metres from the given one
        assertEquals(31.2304, Double.parseDouble(route.getQueryParameter("dlat")), 0.01);
        assertEquals(121.4737, Double.parseDouble(route.getQueryParameter("dlon")), 0.01);
    }
}
