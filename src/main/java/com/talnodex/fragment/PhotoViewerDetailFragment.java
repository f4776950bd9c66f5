/*
 * Displays one image that can be pinch-zoomed. newInstance packs the URL and a tap-to-dismiss flag
 * into the arguments, and onCreate reads them back. onCreateView inflates the layout and wraps the
 * ImageView in a PhotoViewAttacher. onActivityCreated then asks the application's image loader to
 * fill that view. The remaining lifecycle overrides call super and then report the same event to
 * VdsAgent.
 */
package com.talnodex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情查阅fragment
 */
@Instrumented
public class PhotoViewerDetailFragment extends Fragment {

    private ImageView imageView;

    private String imageUrl;

    private boolean oneClickCanDismiss;

    PhotoViewAttacher photoViewAttacher;

    ProgressBar loadingProgress;

    /**
     * Values travel in the arguments Bundle rather than in fields, because the framework recreates
     * fragments through the no-argument constructor and hands the saved arguments back.
     */
    public static PhotoViewerDetailFragment newInstance(String imageUrl, boolean oneClickCanDismiss) {
        Logger.verbose("PhotoViewerDetailFragment", "messi---> newInstance()");
        PhotoViewerDetailFragment f = new PhotoViewerDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putBoolean("one_click_can_dismiss", oneClickCanDismiss);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose("PhotoViewerDetailFragment", "messi---> onCreate()");
        // If there are no arguments, the URL becomes an empty string and the flag becomes false,
        // so onActivityCreated still has a non-null URL to pass to the loader.
        imageUrl = getArguments() != null ? getArguments().getString("url") : "";
        oneClickCanDismiss = getArguments() != null ? getArguments().getBoolean("one_click_can_dismiss") : false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.verbose("PhotoViewerDetailFragment", "messi---> onCreateView()");
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The attacher adds zoom and pan gestures to this ImageView, so it must be created after
        // findViewById has returned the view.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        // A single-tap listener is registered only when the caller asked for tap-to-dismiss, and
        // the listener is given this fragment.
        if (oneClickCanDismiss) {
            photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
        }
        loadingProgress = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.verbose("PhotoViewerDetailFragment", "messi---> onCreateView()");

        // Loading starts here, not in onCreate, because imageView and the attacher only exist once
        // onCreateView has run; the listener receives this fragment.
        SOSApplication.getInstance().getImageLoader()
                .displayImage(imageUrl, imageView, new PhotoImageLoadingListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then forwards the event with this fragment
        // to VdsAgent.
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
