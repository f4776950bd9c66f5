/*
 * Shows one remote image twice to compare loading styles: the activity inflates its layout, looks
 * up two image views and asks ImageLoader to load the same URL into each, the second with
 * cornerRadius(10) applied before into(). setContentView must run first so both findViewById calls
 * find their views.
 */
package com.talnodex.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.talnodex.lib.image.ImageLoader;
import com.talnodex.mgm.AppResources;

public class GlideActivity extends Activity {

    ImageView imageView1;
    ImageView imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.activity_glide);

        imageView1 = (ImageView) findViewById(AppResources.IdRes.glide_imageView1);
        imageView2 = (ImageView) findViewById(AppResources.IdRes.glide_imageView2);

        String url = "http://www.sucaitianxia.com/Photo/pic/201001/gefnegs37.jpg";
        ImageLoader.with(this)
                .load(url)
                .into(imageView1);
        ImageLoader.with(this)
                .load(url)
                .cornerRadius(10)
                .into(imageView2);
    }
}
