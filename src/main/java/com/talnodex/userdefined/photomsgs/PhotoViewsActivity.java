/*
 * Pages through the image file paths passed in the "imgs" extra. The user can delete the shown
 * image from disk and return the remaining paths. Delete removes both the file and its path. The
 * back button and the system back key both finish with result code 2 and the updated list. Two
 * taps within 300 ms toggle the title bar and full-screen mode.
 */
package com.talnodex.userdefined.photomsgs;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewsActivity extends UserTrackActivity implements View.OnClickListener{
    private TextView backButton;
    private ImageView deleteButton;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private RelativeLayout titleBar;
    private boolean uiVisible;
    private long lastClickTime;
    /**
     * Replaced in onCreate by the intent's list.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_views);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        imagePaths = getIntent().getStringArrayListExtra("imgs");
        // The pager, its adapter and the title bar are set only below this return, so they stay
        // unset for a missing or empty list.
        if(imagePaths == null || imagePaths.isEmpty()) return;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PhotoPagerAdapter(this, this, imagePaths);
        titleBar = (RelativeLayout) findViewById(R.id.title);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                returnResult();
                break;
            case R.id.delete:
                if(!imagePaths.isEmpty()) {
                    // The current page index picks both the path and the file removed, so the
                    // image on screen is the one deleted.
                    int pos = viewPager.getCurrentItem();
                    String deletePath = imagePaths.get(pos);
                    new File(deletePath).delete();
                    imagePaths.remove(pos);
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * With show true, the title bar slides up by 80 dp converted to pixels and the window goes
     * full-screen. With show false, the bar slides back from -h to 0 and the layout is kept
     * stable.
     */
    private void setUiVisible(boolean show) {
        int h = DateFormatHelper.dpToPx(this, 80.0F);
        if(show) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ObjectAnimator.ofFloat(titleBar, "translationY", 0, -h).start();
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ObjectAnimator.ofFloat(titleBar, "translationY", -h, 0).start();
        }
    }

    public void onPhotoTap() {
        long now = System.currentTimeMillis();
        // Example: taps at 1000 and 1200 ms are 200 ms apart, so the second one flips uiVisible. A
        // tap at 1600 ms comes 400 ms later, so it only records the time.
        if(now - lastClickTime > 300) {
            lastClickTime = now;
        }else {
            lastClickTime = now;
            uiVisible = !uiVisible;
            setUiVisible(uiVisible);
        }
    }

    private void returnResult() {
        Intent ret = new Intent();
        ret.putStringArrayListExtra("imgs", imagePaths);
        // The caller receives result code 2 with the path list after any deletions.
        setResult(2, ret);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through returnResult instead of the default finish, so the caller still gets
        // the updated list.
        returnResult();
    }
}
