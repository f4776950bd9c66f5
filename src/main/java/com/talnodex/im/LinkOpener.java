/*
 * Shows a link message as a list row and opens its URL. buildLinkView fills an im_link row through
 * the ViewHolder helper with the title, the content and the first image. The image is loaded
 * through the app-wide image loader with a shared placeholder. openLink hands the link's URL to
 * whatever activity handles ACTION_VIEW.
 */
package com.talnodex.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.dao.LinkBean;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LinkOpener {
    public static View buildLinkView(Context context, View view, ViewGroup parent, LinkBean msg, int position, boolean hasRead) {
        // An empty title or content is replaced on the LinkBean itself with the same fallback
        // string, so later readers of msg see the filled value.
        if (msg == null) return null;
        if (TextUtils.isEmpty(msg.title)) msg.title = StringResources.getString(com.talnodex.waiqin.R.string.dianjichakanxiangqing);
        if (TextUtils.isEmpty(msg.content)) msg.content = StringResources.getString(com.talnodex.waiqin.R.string.dianjichakanxiangqing);
        ViewHolder viewHolder = ViewHolder.get(context, view, parent, com.talnodex.waiqin.R.layout.im_link, position);
        viewHolder.setText(R.id.tv_title, msg.title);
        viewHolder.setText(R.id.tv_content, msg.content);

        // Stays empty when there are no image URLs; only the first image is used, and the URL goes
        // through AvatarUrlUtil before loading.
        String url = "";
        if (msg.imageUrls != null && msg.imageUrls.size() > 0) {
            url = msg.imageUrls.get(0);
        }
        url = AvatarUrlUtil.getAvatarUrl(url);

        SOSApplication.getGlobalImageLoader().displayImage(url, (ImageView) viewHolder.getView(R.id.iv_pic),
                defaultDisplayOptions());

        return viewHolder.getConvertView();
    }

    /**
     * Built anew on each call. One drawable covers loading, an empty URI and failure. Images are
     * not scaled, bitmaps use RGB_565, and both memory and disc caching are on.
     */
    private static DisplayImageOptions defaultDisplayOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.urlmoren)
                .showImageForEmptyUri(R.drawable.urlmoren)
                .showImageOnFail(R.drawable.urlmoren)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }

    public static void openLink(Activity act, LinkBean msg) {
        // An empty url does nothing. Any exception from parsing or launching, such as finding no
        // matching activity, is printed and swallowed.
        try {
            if (!TextUtils.isEmpty(msg.url)) {
                Uri uri = Uri.parse(msg.url);
                act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
