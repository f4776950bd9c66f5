/*
 * Picks file-type icons for file messages and loads chat images through Universal Image Loader.
 * loadChatImage tags the ImageView with its row position and then displays the URL with options
 * from buildDisplayOptions. Those options carry an ImageScaleProcessor that calls back into
 * cropAndScaleBitmap with the requested length, and a ChatImageLoadingListener built with the same
 * position compares it against the view's tag on load events. An empty URL shows the default
 * message image instead.
 */
package com.talnodex.im.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatImageHelper {

    /**
     * Matches the lowercased file name against suffixes in order, so the first matching branch
     * wins; any name that matches none of them gets the text icon.
     */
    public int getFileIcon(EMNormalFileMessageBody body) {
        int icon;
        String filename = body.getFileName().toLowerCase();
        if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
            icon = R.drawable.chat_sendfile_excel;
        } else if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
            icon = R.drawable.chat_sendfile_word;
        } else if (filename.endsWith(".pdf")) {
            icon = R.drawable.chat_sendfile_pdf;
        } else if (filename.endsWith(".ppt") || filename.endsWith("pptx")) {
            icon = R.drawable.chat_sendfile_ppt;
        } else if (filename.endsWith(".png") || filename.endsWith(".jpg") ||
                filename.endsWith(".jpeg") || filename.endsWith(".gif")) {
            icon = R.drawable.chat_sendfile_iamge;
        } else {
            icon = R.drawable.chat_sendfile_txt;
        }

        return icon;
    }

    public void loadChatImage(ImageLoader loader, String url, ImageView imageView, int position,
                              int imgLength) {
        // A null view makes the whole call a no-op.
        if (imageView != null ) {
            // The tag holds the row this load belongs to, which TagCheckedLoadingListener later
            // compares with its own stored position after the view may have been rebound to
            // another row.
            imageView.setTag(position);
            if (!TextUtils.isEmpty(url)) {
                Logger.info("testImage", "url: " + url);
                loader.displayImage(url, imageView, buildDisplayOptions(imgLength),
                        new ChatImageLoadingListener(this, position));
            } else {
                imageView.setImageResource(R.drawable.default_message_image);
            }
        }
    }

    /**
     * Images are kept in the memory and disk caches and decoded as RGB_565, which uses two bytes
     * per pixel and has no alpha; the post-processor resizes the bitmap before it is shown.
     */
    private DisplayImageOptions buildDisplayOptions(int imgLength) {
        return new DisplayImageOptions.Builder()
                .postProcessor(new ImageScaleProcessor(this, imgLength))
                .showImageOnLoading(R.drawable.default_message_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Fits a bitmap to the target length. Images wider than 2:1 or taller than 1:2 are
     * center-cropped to exactly that ratio, with the short side scaled to length/2. All other
     * images keep their full frame and have the long side scaled to length. Scale can exceed 1, so
     * small images are enlarged.
     */
    public Bitmap cropAndScaleBitmap(Bitmap bitmap, int length) {
        int cropWidth;
        int cropHeight;
        int cropX;
        int cropY;

        Logger.info("testImage", "before ajust: " + bitmap.getWidth() + ", " + bitmap.getHeight());
        Matrix matrix = new Matrix();
        float scale;
        // Halving rounds down for odd lengths, e.g. 401 gives 200.
        int shortLength = (length >> 1);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Wider than 2:1. For example, with length 400 a 1000x300 image has scale 200/300, a
        // 600x300 crop and cropX 200, giving about 400x200.
        if (w > (h << 1)) {
            scale = (float) shortLength / h;
            matrix.postScale(scale, scale);
            cropWidth = h << 1;
            cropHeight = h;
            cropX = (w - cropWidth) >> 1;
            cropY = 0;
        } else if (w >= h) {
            scale = (float) length / w;
            matrix.postScale(scale, scale);
            cropWidth = bitmap.getWidth();
            cropHeight = bitmap.getHeight();
            cropX = 0;
            cropY = 0;
        } else if (w << 1 < h) {
            scale = (float) shortLength / w;
            matrix.postScale(scale, scale);
            cropWidth = w;
            cropHeight = w << 1;
            cropX = 0;
            cropY = (h - cropHeight) >> 1;
        } else {
            scale = (float) length / h;
            matrix.postScale(scale, scale);
            cropWidth = bitmap.getWidth();
            cropHeight = bitmap.getHeight();
            cropX = 0;
            cropY = 0;
        }

        // The matrix is applied to the crop rectangle with filtering, so the result's size is the
        // crop size times the scale.
        bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, matrix, true);

        return bitmap;
    }

}
