package com.talnodex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.MyVideoView;

/**
 * Three views, the fail layout, cancel and the video player, all send clicks to the single
 * onClick, which must tell them apart by id.
 */
public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
    protected T target;

    private View failLayoutView;
    private View cancelView;
    private View videoPlayerView;

    @UiThread
    public LoadingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The id faild_layout is used exactly as spelled in the resources; renaming it here alone
        // would make this required lookup fail.
        failLayoutView = Utils.findRequiredView(source, AppResources.IdRes.faild_layout, "field 'mFailLinearLayout' and method 'onClick'");
        target.mFailLinearLayout = Utils.castView(failLayoutView, AppResources.IdRes.faild_layout, "field 'mFailLinearLayout'", RelativeLayout.class);
        ((View)failLayoutView).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progress_layout = Utils.findRequiredViewAsType(source, AppResources.IdRes.progress_layout, "field 'progress_layout'", RelativeLayout.class);
        cancelView = Utils.findRequiredView(source, AppResources.IdRes.cancel, "field 'cancelText' and method 'onClick'");
        target.cancelText = Utils.castView(cancelView, AppResources.IdRes.cancel, "field 'cancelText'", TextView.class);
        ((View)cancelView).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.retryText = Utils.findRequiredViewAsType(source, AppResources.IdRes.tryagain, "field 'retryText'", TextView.class);
        // The video player is cast to MyVideoView, so the layout must declare that type at this id
        // or the cast fails.
        videoPlayerView = Utils.findRequiredView(source, AppResources.IdRes.videoPlayer, "field 'videoPlayer' and method 'onClick'");
        target.videoPlayer = Utils.castView(videoPlayerView, AppResources.IdRes.videoPlayer, "field 'videoPlayer'", MyVideoView.class);
        ((View)videoPlayerView).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.arrow = Utils.findRequiredViewAsType(source, AppResources.IdRes.arrow, "field 'arrow'", ImageView.class);
        target.loadingbg = Utils.findRequiredViewAsType(source, AppResources.IdRes.loadingbg, "field 'loadingbg'", FrameLayout.class);
        target.loading_percent = Utils.findRequiredViewAsType(source, AppResources.IdRes.loading_percent, "field 'loading_percent'", RelativeLayout.class);
        target.percentagetext = Utils.findRequiredViewAsType(source, AppResources.IdRes.percentagetext, "field 'percentagetext'", TextView.class);
        target.playimg = Utils.findRequiredViewAsType(source, AppResources.IdRes.playimg, "field 'playimg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFailLinearLayout = null;
        target.progress_layout = null;
        target.cancelText = null;
        target.retryText = null;
        target.videoPlayer = null;
        target.arrow = null;
        target.loadingbg = null;
        target.loading_percent = null;
        target.percentagetext = null;
        target.playimg = null;

        ((View)failLayoutView).setOnClickListener(null);
        failLayoutView = null;
        ((View)cancelView).setOnClickListener(null);
        cancelView = null;
        ((View)videoPlayerView).setOnClickListener(null);
        videoPlayerView = null;

        this.target = null;
    }
}
