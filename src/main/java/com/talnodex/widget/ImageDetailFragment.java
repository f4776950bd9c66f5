/*
 * Shows one image with pinch zoom, loading it through the shared ImageLoader instance. newInstance
 * stores the url and a tap-to-close flag in the fragment arguments, and onCreate reads them back.
 * onCreateView builds the zoomable view, and onActivityCreated starts the load once the view
 * exists. The remaining lifecycle overrides call super and then report the change to VdsAgent.
 */
package com.talnodex.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

@Instrumented
public class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private boolean cancelOnTap;
    PhotoViewAttacher photoAttacher;
    private ImageView imageView;
    ProgressBar progressBar;

    /**
     * Values go into the arguments Bundle rather than fields, so they are available again when the
     * system recreates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl, boolean cancelOnTap) {
        final ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putBoolean("isCancel", cancelOnTap);
        imageDetailFragment.setArguments(args);
        return imageDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        // Without arguments the url is null and tap handling stays off.
        cancelOnTap = getArguments() != null ? getArguments().getBoolean("isCancel") : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The attacher adds zoom and pan to the plain ImageView and is returned by
        // getPhotoAttacher.
        photoAttacher = new PhotoViewAttacher(imageView);
        if (cancelOnTap) {
            //手动退出查看
            photoAttacher.setOnPhotoTapListener(new ImageDetailTapListener(this));
        }
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        //修复路径的错误
        if (imageUrl.startsWith("/mnt")) {
            imageUrl = "file://" + imageUrl;
        } else if (imageUrl.startsWith("/storage/")) {
            imageUrl = "file://" + imageUrl;
        }
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageDetailLoadingListener(this));
    }

    public PhotoViewAttacher getPhotoAttacher() {
        return this.photoAttacher;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
