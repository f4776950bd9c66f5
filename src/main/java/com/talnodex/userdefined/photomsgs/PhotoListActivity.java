/*
 * Starts location lookup when created and lets the user take a photo with the system camera.
 * take_photo picks a save path, keeps it in photoPath and starts the capture with request code 1.
 * photoPath is stored in the saved-instance bundle so it survives recreation. onActivityResult
 * then decodes the file at that path and rewrites it as a JPEG. A found address is kept in
 * mapAddress; the other location callbacks do nothing.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.location.Location;
import com.talnodex.location.LocationCallback;
import com.talnodex.location.LocationHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class PhotoListActivity extends UserTrackActivity implements View.OnClickListener, LocationCallback {

    private String photoPath;
    private String mapAddress;
    private LocationHelper locator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityResult reads photoPath, and Android may recreate this activity while the
        // camera app is in front, so the path is restored here.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_photo_list);
        locator = new LocationHelper(this, this);
        // The map type comes from the current user's settings and must be set before locating
        // starts.
        String mapType = UserInfo.getUserInfo().getMapType();
        locator.setMapType(mapType);
        locator.startLocating();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click; no view is handled here.
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onLocationFound(Location oriLocation) {
        mapAddress = oriLocation.getAddress();
    }

    @Override
    public void onLocationFailed() {

    }

    @Override
    public void onPoiFound(Location poiLocation) {

    }

    @Override
    public void onErrorMessage(String message) {

    }

    @Override
    public void onGeocodeFound(Location location) {

    }

    @Override
    public void onGeocodeFailed(String message) {

    }

    @Override
    public void onPoiListFound(List<PointInfo> poiList) {

    }

    @Override
    public void onPoiFailed(String message) {

    }

    @Override
    public void onErrorCode(int errorCode) {

    }

    public void take_photo(View v) {
        // 点击拍照，首先检查是否有照相机，没有就提示
        if (!hasCamera(this)) {
            // With no camera, a short notice is shown and no new path is chosen, so photoPath
            // keeps its earlier value.
            Toast toast = Toast.makeText(this, getResources().getString(R.string.no_camera_found), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        // 指定照相后保存路径
        photoPath = DensityUtil2.buildPhotoPath(ApiConfig.getCurrentAccount(), "photoInfo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(photoPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 is the value onActivityResult matches on.
        startActivityForResult(intent, 1);
    }

    // 检查是否有照相机
    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whether a photo was taken is judged by a file existing at photoPath, not by resultCode.
        if (requestCode == 1) {
            File file = new File(photoPath);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, which halves the decoded
                // bitmap's memory; it has no alpha, which JPEG does not keep anyway.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    FileInputStream fis = new FileInputStream(file);
                    Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
                    fis.close();
                    // The input stream is closed before the same file is reopened for writing,
                    // which truncates it. Quality 100 is the highest JPEG setting.
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    // Any decode or write failure is only printed, and the activity carries on.
                    e.printStackTrace();
                }
            }
        }
    }
}
