/*
 * Lays out up to nine images inside a fixed-size AbsoluteLayout and loads each one through the
 * application's global image loader. setDatas and setDataWithSize store the URLs and then call
 * updateViews. updateViews creates and sizes the container, adds or removes ImageViews until their
 * count matches the URLs, positions them with LayoutCalculator, and loads them by index.
 * Subclasses can change loading by overriding loadImages or getDisplayImageOptions.
 */
package com.talnodex.widget.groupview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.layout.ImageLayoutInfo;
import com.talnodex.widget.groupview.layout.LayoutCalculator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成grid布局空间，并按照图片张数划分空间，按照比例缩放图片
 * 图片数量可以无限制，但是只有9张图片有效。
 *
 */
public class GroupImageView extends FrameLayout {
    /**
     * Holds at most 9 URLs; entry i is shown by child i of contentLayout.
     */
    protected List<String> imageUrls = new ArrayList<String>();
    protected AbsoluteLayout contentLayout;
    /**
     * Container size in pixels; setDataWithSize sets both values to the same number, which gives a
     * square.
     */
    protected int imageWidth = 300;
    protected int imageHeight = 300;
    /**
     * Zero means no placeholder was set, and getDisplayImageOptions then falls back to
     * R.drawable.defaultimg.
     */
    protected int defaultImageResId;

    public GroupImageView(Context context) {
        super(context);
    }

    public GroupImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GroupImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDatas(ArrayList<String> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null && imageUrls.size() > 0) {
            // Only the first 9 URLs are kept, so 12 in gives 9 out; null or empty input leaves the
            // list empty, and all children are then removed.
            if (imageUrls.size() > 9) {
                this.imageUrls.addAll(imageUrls.subList(0, 9));
            } else {
                this.imageUrls.addAll(imageUrls);
            }
        }
        updateViews();
    }

    /**
     * Works like setDatas but also stores the placeholder and makes the container a square of
     * imageWidth on each side.
     */
    public void setDataWithSize(ArrayList<String> imageUrls, int defaultImgResId, int imageWidth) {
        this.defaultImageResId = defaultImgResId;
        this.imageWidth = imageWidth;
        this.imageHeight = imageWidth;
        this.imageUrls.clear();
        if (imageUrls != null && imageUrls.size() > 0) {
            if (imageUrls.size() > 9) {
                this.imageUrls.addAll(imageUrls.subList(0, 9));
            } else {
                this.imageUrls.addAll(imageUrls);
            }
        }
        updateViews();
    }

    @SuppressWarnings("unused")
    private void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
    }

    private void updateViews() {
        // The container must exist before children are matched to it, and children must exist
        // before loadImages reads them by index.
        updateContainer();
        updateChildren();
        loadImages();
    }

    /**
     * Creates the container on first use and sizes it.
     */
    private void updateContainer() {
        if (contentLayout == null) {
            // Clearing first makes contentLayout the only child of this frame.
            removeAllViews();
            contentLayout = new AbsoluteLayout(getContext());
            addView(contentLayout);
        }
        LayoutParams lp = new LayoutParams(imageWidth, imageHeight);
        contentLayout.setLayoutParams(lp);
    }

    private void updateChildren() {
        if (imageUrls == null) {
            return;
        }
        int imageNumber = imageUrls.size();
        int childCount = contentLayout.getChildCount();
        // With equal counts the method returns here, so positions are not recomputed even if
        // imageWidth has changed since the last layout.
        if (imageNumber == childCount) {
            return;
        } else if (imageNumber < childCount) {
            int num = childCount - imageNumber;
            while (num > 0) {
                // Removing from the end keeps the remaining views at indices 0 to imageNumber-1;
                // for example, 5 children and 3 images removes index 4 and then index 3.
                contentLayout.removeViewAt(childCount - 1);
                num--;
                childCount--;
            }

        } else {
            int num = imageNumber - childCount;
            for (int i = 0; i < num; i++) {
                ImageView view = getChildImageView();
                contentLayout.addView(view);
            }
        }


        // Positions are computed for the final count and applied by index, so the returned list
        // must hold at least imageNumber entries.
        List<ImageLayoutInfo> positionList = LayoutCalculator.getInstance().calculateLayout(imageWidth, imageHeight, imageNumber);

        for (int i = 0; i < imageNumber; i++) {
            ImageLayoutInfo lpInfo = positionList.get(i);
            View view = contentLayout.getChildAt(i);
            view.setLayoutParams(toLayoutParams(lpInfo));
        }

    }

    protected void loadImages() {
        if (null != contentLayout) {
            // Iterates over the children, which relies on updateChildren having made their count
            // equal to imageUrls.size().
            int imageNumber = contentLayout.getChildCount();
            for (int i = 0; i < imageNumber; i++) {
                ImageView childView = (ImageView) contentLayout.getChildAt(i);
                String url = imageUrls.get(i);
                SOSApplication.getGlobalImageLoader().displayImage(url, childView, getDisplayImageOptions());
            }
        }
    }

    protected DisplayImageOptions getDisplayImageOptions() {
        int imageDefRes;
        if (defaultImageResId != 0) {
            imageDefRes = defaultImageResId;
        } else {
            imageDefRes = R.drawable.defaultimg;
        }
        // The placeholder shows while loading, for an empty URI and on failure; images are cached
        // in memory and on disk, decoded as RGB_565, and drawn with a corner radius of 0.
        DisplayImageOptions opts = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageDefRes)
                .showImageForEmptyUri(imageDefRes)
                .showImageOnFail(imageDefRes)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
                .build();
        return opts;
    }


    private AbsoluteLayout.LayoutParams toLayoutParams(ImageLayoutInfo info) {
        // Float values are truncated toward zero, so a width of 133.7 becomes 133.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(Float.valueOf(info.width).intValue(),
                Float.valueOf(info.height).intValue(),
                Float.valueOf(info.x).intValue(),
                Float.valueOf(info.y).intValue());

        return lp;
    }

    private ImageView getChildImageView() {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches each image to fill its cell, ignoring the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
