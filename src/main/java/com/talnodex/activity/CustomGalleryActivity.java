package com.talnodex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

/**
 * Picks photos from the device's image store in a grid, newest first. Extras: SHOW_CAMERA puts a
 * camera tile first, IS_SINGLE_MODE returns the first tapped photo at once, MOST_IMAGE_NUM limits a
 * multiple choice (9 when absent). The chosen paths go back in "all_path" with RESULT_OK.
 */
public class CustomGalleryActivity extends UserTrackActivity {

    /** Request code of the camera opened from the camera tile. */
    final int imagePreviewRequestCode = 1001;

    boolean showCamera;
    boolean isSingleMode;
    /** Chosen photos are compressed before they are returned (user feedback pictures). */
    boolean isFromUserFeedback;
    int mostImageNum = 9;

    GalleryAdapter imageAdapter;
    TextView rightTextView;
    private GridView gridView;
    private View noMediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("SHOW_CAMERA", false);
        isSingleMode = intent.getBooleanExtra("IS_SINGLE_MODE", false);
        mostImageNum = intent.getIntExtra("MOST_IMAGE_NUM", 9);

        findViewById(R.id.top_left_text).setOnClickListener(new GalleryCloseListener(this));
        rightTextView = (TextView) findViewById(R.id.top_right_text);
        rightTextView.setText(StringResources.getString(R.string.tijiao));
        rightTextView.setEnabled(false);
        rightTextView.setTextColor(Color.parseColor("#999999"));
        rightTextView.setOnClickListener(new GalleryConfirmListener(this));
        // A single pick returns at once, so there is nothing to confirm.
        rightTextView.setVisibility(isSingleMode ? View.GONE : View.VISIBLE);
        noMediaView = findViewById(R.id.imgNoMedia);

        gridView = (GridView) findViewById(R.id.gridGallery);
        imageAdapter = new GalleryAdapter(this, getApplicationContext(), ImageLoader.getInstance());
        imageAdapter.setMultiSelectMode(!isSingleMode);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.post(new GalleryRefreshTask(this));
    }

    /**
     * Every image in the device's external image store, newest first.
     */
    ArrayList<GalleryImageItem> loadGalleryImages() {
        ArrayList<GalleryImageItem> images = new ArrayList<GalleryImageItem>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GalleryImageItem item = new GalleryImageItem(this);
                    item.imagePath = cursor.getString(0);
                    images.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * Shows the no-media view when there is nothing to pick (the camera tile does not count).
     */
    void onImagesLoaded() {
        int photos = imageAdapter.getCount() - (showCamera ? 1 : 0);
        if (noMediaView != null) {
            noMediaView.setVisibility(photos > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A photo taken with the camera tile is returned at once, after the photos already chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == imagePreviewRequestCode && resultCode == RESULT_OK && data != null) {
            String photo = data.getStringExtra("imgfilepath");
            if (photo == null) {
                return;
            }
            ArrayList<GalleryImageItem> selected = isSingleMode ? new ArrayList<GalleryImageItem>() : imageAdapter.getSelectedItems();
            String[] paths = new String[selected.size() + 1];
            for (int i = 0; i < selected.size(); i++) {
                paths[i] = selected.get(i).imagePath;
            }
            paths[selected.size()] = photo;
            setResult(RESULT_OK, new Intent().putExtra("all_path", paths));
            finish();
        }
    }
}
