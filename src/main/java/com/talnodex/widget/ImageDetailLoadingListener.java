/*
 * Image loader callbacks for the image detail fragment. The fragment's progress bar is shown while
 * an image loads and hidden on success or failure. A failure shows a short toast picked by its
 * reason, and success refreshes the fragment's photo attacher. Cancellation changes nothing, so
 * the bar keeps whatever state it had.
 */
package com.talnodex.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 
 * @ClassName: ImageDetailLoadingListener 
 * @Description: 图片加载监听，控制进度条并提示加载失败原因 
 */
class ImageDetailLoadingListener implements ImageLoadingListener {

    final ImageDetailFragment fragment;

    ImageDetailLoadingListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message;
        // UNKNOWN and any reason not listed here share the same message.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = StringResources.getString(R.string.wuxiaotupiandizhi);
                break;
            case DECODING_ERROR:
                message = StringResources.getString(R.string.tupianwufaxianshi);
                break;
            case NETWORK_DENIED:
                message = StringResources.getString(R.string.wangluoyouwenti_wufaxiazai);
                break;
            case OUT_OF_MEMORY:
                message = StringResources.getString(R.string.tupiantaidawufaxianshi);
                break;
            case UNKNOWN:
                message = StringResources.getString(R.string.weizhidecuowu);
                break;
            default:
                message = StringResources.getString(R.string.weizhidecuowu);
                break;
        }
        // Once the fragment is detached, getActivity returns null, so no toast is shown and the
        // progress bar is left as it is.
        if(fragment.getActivity() != null) {
            Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        // Refreshes the zoom attacher after the image is set, so it works from the newly loaded
        // drawable.
        fragment.photoAttacher.update();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
