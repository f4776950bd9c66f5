package com.talnodex.im.utils;

import android.content.res.AssetManager;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the animated emoji of an emoji message from the app's assets.
 */
public class EmojiLoader {

    /**
     * Plays the GIF at the asset path in the view; an asset that is missing or not a GIF throws.
     */
    public static void loadGif(GifImageView view, AssetManager assets, String assetPath) throws IOException {
        view.setImageDrawable(new GifDrawable(assets, assetPath));
    }
}
