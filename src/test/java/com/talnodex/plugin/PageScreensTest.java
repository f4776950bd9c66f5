package com.talnodex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.camera.CameraActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.PointInfo;
import com.talnodex.map.MapActivity;
import com.talnodex.product.activity.ProductAddClassActivity;
import com.talnodex.product.activity.ProductEditClassActivity;
import com.talnodex.product.activity.ProductTypeSelectActivity;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The bridge actions of the plugin page (WebViewFragment) that open native screens and answer the
 * page with what those screens give back: photos from the camera or the album, a linked page,
 * product categories, a place searched on the map, the comment screen, and the page's hold on the
 * back button and the title bar.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageScreensTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private int callId;

    @Test
    public void pageGetsALocalFileFromTheAlbumOrTheCamera() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        // Album only: the gallery opens, and the picked image is answered without an upload.
        int album = send(web, "biz.util.selectLocalFile", "{\"albumEnabled\":true}");
        ShadowActivity.IntentForResult pick = startedAction(page, Intent.ACTION_PICK);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("album.jpg"))));
        JSONObject file = answer(web, album);
        assertTrue(file.toString(), file.getBoolean("success"));
        assertEquals("image", file.getJSONObject("result").getString("fileType"));
        String name = file.getJSONObject("result").getString("fileName");
        assertTrue(file.getJSONObject("result").getString("remoteUrl"), file.getJSONObject("result").getString("remoteUrl").endsWith(name));

        // Camera only: the camera opens and its photo is answered by name.
        int camera = send(web, "biz.util.selectLocalFile", "{\"cameraEnabled\":true}");
        ShadowActivity.IntentForResult shot = started(page, CameraActivity.class.getName());
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgfilepath", jpeg("shot.jpg").getAbsolutePath()));
        assertEquals("shot.jpg", answer(web, camera).getJSONObject("result").getString("fileName"));
        assertTrue(app.server().calls("attachment/upload.do").isEmpty());
    }

    @Test
    public void pageUploadsACameraPhotoAndLearnsOfAChoiceBackedOutOf() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        int camera = send(web, "biz.util.uploadImageFromCamera", "{}");
        ShadowActivity.IntentForResult shot = started(page, CameraActivity.class.getName());
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgfilepath", jpeg("upload.jpg").getAbsolutePath()));
        JSONObject uploaded = answer(web, camera);
        assertTrue(uploaded.toString(), uploaded.getBoolean("success"));
        assertTrue(uploaded.toString(), uploaded.getJSONObject("result").getString("url")
                .startsWith(app.server().getBaseUrl() + StandInServer.FILES));
        assertEquals(1, app.server().calls("attachment/upload.do").size());

        // uploadImage asks for the source; the camera chosen there and left without a photo
        // rejects the call.
        int chosen = send(web, "biz.util.uploadImage", "{}");
        app.idle(200);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no source dialog", sources);
        sources.getListView().performItemClick(sources.getListView().getChildAt(0), 0, 0);
        shot = started(page, CameraActivity.class.getName());
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        JSONObject cancelled = answer(web, chosen);
        assertFalse(cancelled.getBoolean("success"));
        assertEquals("ERROR_USER_CANCELLED", cancelled.getString("errorCode"));
    }

    @Test
    public void pageOpensALinkAndHearsWhenItComesBack() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        JSONObject opened = call(web, "biz.util.openLink", "{\"url\":\"http://h/next.html\"}");
        assertTrue(opened.toString(), opened.getBoolean("success"));
        ShadowActivity.IntentForResult link = started(page, PluginActivity.class.getName());
        assertEquals("url", link.intent.getStringExtra("mode"));
        assertEquals("http://h/next.html", link.intent.getStringExtra("url"));
        shadowOf(page).receiveResult(link.intent, Activity.RESULT_CANCELED, null);
        app.idle(200);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl(), shadowOf(web.webView).getLastLoadedUrl().contains("_onResume()"));
    }

    @Test
    public void pageChoosesAddsAndEditsProductCategories() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        // The category picker answers with result code 121 and the picked codes and names.
        int choose = send(web, "biz.product.cateChoose", "{}");
        ShadowActivity.IntentForResult types = started(page, ProductTypeSelectActivity.class.getName());
        assertTrue(types.intent.getBooleanExtra("add", false));
        shadowOf(page).receiveResult(types.intent, 121, new Intent().putExtra("PARAM_CODES", "K1").putExtra("PARAM_NAMES", "Drinks"));
        JSONObject picked = answer(web, choose).getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertEquals("K1", picked.getString("id"));
        assertEquals("Drinks", picked.getString("name"));

        // A new category is saved with result code 2; backing out rejects.
        int add = send(web, "biz.product.addCate", "{}");
        ShadowActivity.IntentForResult addClass = started(page, ProductAddClassActivity.class.getName());
        shadowOf(page).receiveResult(addClass.intent, 2, new Intent());
        assertTrue(answer(web, add).getBoolean("success"));
        int back = send(web, "biz.product.addCate", "{}");
        addClass = started(page, ProductAddClassActivity.class.getName());
        shadowOf(page).receiveResult(addClass.intent, Activity.RESULT_CANCELED, null);
        assertEquals("ERROR_USER_CANCELLED", answer(web, back).getString("errorCode"));

        // The edited category goes to the editor; its deletion is answered as "1".
        int edit = send(web, "biz.product.editCate", "{\"cateid\":\"K1\",\"cateName\":\"Drinks\",\"parentCode\":\"K0\",\"parentName\":\"All\"}");
        ShadowActivity.IntentForResult editor = started(page, ProductEditClassActivity.class.getName());
        assertEquals("K1", editor.intent.getStringExtra("id"));
        assertEquals("K0", editor.intent.getStringExtra("parentCode"));
        shadowOf(page).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("isDeleted", true));
        assertEquals("1", answer(web, edit).getJSONObject("result").getJSONArray("data").getJSONObject(0).getString("isDeleted"));
    }

    @Test
    public void pageGetsThePlaceSearchedOnTheMap() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        int search = send(web, "device.geolocation.search", "{}");
        ShadowActivity.IntentForResult map = started(page, MapActivity.class.getName());
        PointInfo place = new PointInfo();
        place.setPoiName("Office");
        place.setAddress("1 Main St");
        place.setLatitude(31.25);
        place.setLongitude(121.5);
        shadowOf(page).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("pointInfo", place));
        JSONObject found = answer(web, search).getJSONObject("result");
        assertEquals("Office", found.getString("locationName"));
        assertEquals("1 Main St", found.getString("locationAddress"));
        assertEquals("31.25", found.getJSONObject("locationCoordinate").getString("lat"));
    }

    @Test
    public void pageOpensTheCommentScreenWhichReturnsTheText() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        send(web, "biz.template.comment", "{}");
        ShadowActivity.IntentForResult open = started(page, CommentActivity.class.getName());
        assertEquals(16, open.requestCode & 0xffff);
        CommentActivity comment = app.open(CommentActivity.class, open.intent);
        EditText edit = (EditText) comment.findViewById(R.id.edit);
        // Sending nothing keeps the screen open.
        comment.findViewById(R.id.send).performClick();
        assertFalse(comment.isFinishing());
        edit.setText("Looks good");
        comment.findViewById(R.id.send).performClick();
        assertEquals(16, shadowOf(comment).getResultCode());
        assertEquals("Looks good", shadowOf(comment).getResultIntent().getStringExtra("content"));
        assertEquals(new ArrayList<String>(), shadowOf(comment).getResultIntent().getStringArrayListExtra("ids"));
    }

    @Test
    public void pageTakesOverBackTheTitleBarAndItsHeight() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        // The page installs its own back label; the back key then goes to the page.
        web.jsBridge.setListener("biz.navigation.setLeft", "{\"text\":\"Cancel\"}");
        app.idle(200);
        assertEquals("Cancel", ((TextView) SignedInRule.view(page, "tv_back")).getText().toString());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.idle(200);
        assertEquals("javascript:window.cj && window.cj._onEvent(\"biz.navigation.setLeft\",-1)",
                shadowOf(web.webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // The page hides the title bar.
        assertEquals(View.VISIBLE, web.topBar.getVisibility());
        assertTrue(call(web, "biz.navigation.set", "{\"visible\":false}").getBoolean("success"));
        assertEquals(View.GONE, web.topBar.getVisibility());

        // A negative or unreadable height is refused.
        assertEquals("ERROR_BAD_ARGUMENT", call(web, "biz.util.adjustWebviewHeight", "{\"height\":\"-5\"}").getString("errorCode"));
        assertEquals("ERROR_BAD_ARGUMENT", call(web, "biz.util.adjustWebviewHeight", "{\"height\":\"tall\"}").getString("errorCode"));
        assertTrue(call(web, "biz.util.adjustWebviewHeight", "{\"height\":\"120\"}").getBoolean("success"));
    }

    /** Opens an in-app page as the workbench's template entry does. */
    private WebViewFragment openPage() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        assertNotNull(web);
        return web;
    }

    private File jpeg(String name) throws Exception {
        File image = new File(app.app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return image;
    }

    /** The next activity the page started for a result with the given class, after the call ran. */
    private ShadowActivity.IntentForResult started(PluginActivity page, String className) throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(className + " was not opened", next);
        } while (next.intent.getComponent() == null || !className.equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** The next activity the page started for a result with the given action. */
    private ShadowActivity.IntentForResult startedAction(PluginActivity page, String action) throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(action + " was not started", next);
        } while (!action.equals(next.intent.getAction()));
        return next;
    }

    private int send(WebViewFragment web, String method, String args) {
        callId++;
        web.jsBridge.callNative(callId, method, args);
        return callId;
    }

    private JSONObject call(WebViewFragment web, String method, String args) throws Exception {
        return answer(web, send(web, method, args));
    }

    /** The answer the page got for the call, from the script the bridge ran in the WebView. */
    private JSONObject answer(WebViewFragment web, int id) throws Exception {
        String answered = "_onResult({\"callId\":" + id + ",";
        app.until(() -> shadowOf(web.webView).getLastLoadedUrl().contains(answered));
        String script = shadowOf(web.webView).getLastLoadedUrl();
        if (script == null || !script.contains(answered)) {
            throw new AssertionError("the page got no answer for call " + id);
        }
        return new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
    }
}
