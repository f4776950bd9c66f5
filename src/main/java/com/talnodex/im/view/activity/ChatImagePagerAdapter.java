/*
 * Supplies the image viewer's pager with one ShowImageFragment per entry in the activity's images
 * list. It keeps weak references in the activity's fragmentRefs map, so a page whose fragment is
 * still reachable is handed back instead of rebuilt.
 */
package com.talnodex.im.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

class ChatImagePagerAdapter extends FragmentStatePagerAdapter {

    final ChatShowBigImage imageActivity;

    public ChatImagePagerAdapter(ChatShowBigImage chatshowbigimage, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        this.imageActivity = chatshowbigimage;

    }

    @Override
    public Fragment getItem(int i) {
        // Reuse a cached page fragment while it is still alive
        WeakReference weakreference = (WeakReference) imageActivity.fragmentRefs.get(i);
        ShowImageFragment showimagefragment;
        // A missing entry and a cleared reference both lead to a fresh fragment bound to
        // images.get(i), stored under index i, so the map is refilled after the old fragment is
        // garbage collected.
        if (weakreference != null && weakreference.get() != null) {
            showimagefragment = (ShowImageFragment) weakreference.get();
        } else {
            showimagefragment = new ShowImageFragment();
            showimagefragment.bindMessage(imageActivity.images.get(i));
            imageActivity.fragmentRefs.put(i, new WeakReference<ShowImageFragment>(showimagefragment));
        }
        return showimagefragment;
    }

    @Override
    public int getCount() {
        return imageActivity.images.size();
    }
}
