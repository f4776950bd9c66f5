/*
 * Lists the device's videos from MediaStore in a grid and returns the chosen one to the hosting
 * activity. onCreate loads every video row into videos and sets up the adapter and a thumbnail
 * loader with a memory cache; onCreateView wires the grid to them and to scroll and layout
 * listeners. Grid position 0 opens a recorder rather than a file, so file positions are shifted by
 * one. Both paths end by putting "path" and "dur" on the activity's own intent, setting RESULT_OK
 * and finishing.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.im.model.message.MediaFileInfo;
import com.talnodex.im.util.ImageCacheParams;
import com.talnodex.im.utils.VideoThumbnailLoader;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ImageGridFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView topLeftText, titleText;

    ImageGridAdapter adapter;
    VideoThumbnailLoader imageLoader;

    /**
     * Pixel sizes from dimension resources; the three spacing fields all read the same
     * image_thumbnail_spacing value.
     */
    int thumbnailSize;
    int thumbnailSpacing;
    int horizontalSpacing;
    int verticalSpacing;
    /**
     * Filled once in onCreate in display-name order and read by grid position minus one in
     * onItemClick.
     */
    List<MediaFileInfo> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);

        videos = new ArrayList<MediaFileInfo>();
        loadVideos();
        adapter = new ImageGridAdapter(this, getActivity());

        ImageCacheParams cacheParams = new ImageCacheParams();
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

        imageLoader = new VideoThumbnailLoader(getActivity(), thumbnailSize);
        imageLoader.setLoadingImage(R.drawable.empty_photo);
        imageLoader.initImageCache(getActivity().getSupportFragmentManager(), cacheParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.image_grid_fragment, container, false);
        initTitleBar(v);
        final GridView mGridView = (GridView) v.findViewById(R.id.gridView);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new ImageGridScrollListener(this));
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridLayoutListener(this, mGridView));
        return v;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Clears the loader's early-exit flag and refreshes the grid so visible cells bind again
        // on return.
        imageLoader.setExitTasksEarly(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader's cache is cleared and then closed here, so the loader must not be used after
        // onDestroy.
        imageLoader.clearCache();
        imageLoader.closeCache();
    }

    //多媒体点击事件
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // Thumbnail work is paused as soon as a cell is chosen; onPause lifts the pause again.
        imageLoader.setPauseWork(true);
        // Position 0 is the record-a-new-video cell; request code 100 is the one onActivityResult
        // checks.
        if (position == 0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),RecorderVideoActivity.class);
                startActivityForResult(intent, 100);
        } else {
            // Example: grid position 3 maps to videos.get(2).
            MediaFileInfo fileInfo = videos.get(position - 1);
            int size = fileInfo.size;
            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes; a 12 MB file only shows the toast
            // and the grid stays open for another pick.
            if (size > 10 * 1024 * 1024) { // 最大视频为10M
                Toast toast = Toast.makeText(getActivity(), StringResources.getString(R.string.zanbuzhichidayu10Mde), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } else {
                // The result data is the activity's launching intent with the chosen path and
                // duration in milliseconds added.
                Intent intent = getActivity().getIntent().putExtra("path", fileInfo.filePath).putExtra("dur", fileInfo.duration);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    //load videos
    private void loadVideos() {
        // Queries all columns for every external video, sorted by display name.
        Cursor curVideo = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Video.Media.DISPLAY_NAME);
        if (curVideo.moveToFirst()) {
            do {
                int id = curVideo.getInt(curVideo.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String name = curVideo.getString(curVideo.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String url = curVideo.getString(curVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                int duration = curVideo.getInt(curVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // 超出int范围的文件按最大值计，避免绕过大小限制
                int size = (int) Math.min(curVideo.getLong(curVideo.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)), Integer.MAX_VALUE);
                MediaFileInfo video = new MediaFileInfo();
                video.ID = id;
                video.title = name;
                video.filePath = url;
                video.duration = duration;
                video.size = size;
                videos.add(video);
            } while (curVideo.moveToNext());
        }
        if (curVideo != null) {
            curVideo.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        String path = null;
        int duration = 0;
        // Only an OK result for request 100 is handled; a cancelled recording leaves the grid
        // open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // The recorder returns the new video's content uri under "uri"; path and duration
                // are then read back from MediaStore through it.
                uri = (Uri) data.getParcelableExtra("uri");
                String[] mediaColumns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                Cursor cursor = getActivity().getContentResolver().query(uri, mediaColumns, null, null, null);
                // If the uri has no row, path stays null and duration 0, and those values are
                // still returned.
                if (cursor.moveToFirst()) {
                    path = (cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    System.out.println("duration:" + duration);
                }
                if (cursor != null) {
                    cursor.close();
                }
                Intent intent = getActivity().getIntent().putExtra("path", path).putExtra("dur", duration) ;
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Binds the shared title bar: the back text finishes the activity through onClick, and the
     * right-hand text is hidden.
     */
    private void initTitleBar(View v) {
        topLeftText = (TextView) v.findViewById(R.id.top_left_text);
        titleText = (TextView) v.findViewById(R.id.top_activity_name);
        topLeftText.setText(StringResources.getString(R.string.fanhui));
        titleText.setText(StringResources.getString(R.string.fasongshipin));
        v.findViewById(R.id.top_right_text).setVisibility(View.GONE);
        topLeftText.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                getActivity().finish();
                break;
            default:
                break;
        }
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
        // Undoes the pause set in onItemClick so thumbnails load again if the user comes back to
        // the grid.
        imageLoader.setPauseWork(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
