package com.talnodex.im.view.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The zoomable image of the big-image screens: an ImageView driven by a PhotoViewAttacher
 * (pinch and double-tap zoom, pan), refitted whenever its image changes.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(final OnViewTapListener listener) {
        attacher.setOnPhotoTapListener(listener == null ? null : new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        refit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refit();
    }

    private void refit() {
        if (attacher != null) {
            attacher.update();
        }
    }
}
