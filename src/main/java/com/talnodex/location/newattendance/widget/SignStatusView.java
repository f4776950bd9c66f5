/*
 * Displays one sign record in one of two modes: a status block with time and label, place,
 * address, note, warning badges and photo, or a tip block that prompts the user to sign.
 * setSignTipVisiblity switches between the two, and getSignTipVisiblity reports which one is
 * showing by returning the tip block's visibility. Setters fill single fields. loadImage fetches
 * the photo through ImageLoader and makes it open in ImagePagerActivity when tapped.
 */
package com.talnodex.location.newattendance.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.lib.image.ImageLoadCallback;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.mgm.AppResources;

public class SignStatusView extends FrameLayout {
    //签到时间，状态,poi，地址，备注
    private TextView signTimeStatus;
    private TextView signPoi;
    private ImageView signImage;
    private TextView signAddressDesc;
    private ImageView signNoteImage;
    private TextView signNote;
    private TextView signWarnPhone;
    private TextView signWarnLocation;

    /**
     * Tip block fields: a prompt title whose color the caller sets, and an extra line such as the
     * expected duty time.
     */
    private TextView signTipTitle;
    private TextView signTipExtra;

    /**
     * Containers of the two modes; only one is visible at a time once setSignTipVisiblity has been
     * called.
     */
    private LinearLayout signStatusLayout;
    private RelativeLayout signTipLayout;

    public SignStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(AppResources.LayoutRes2.layout_newattendance_sign, this);
        signTimeStatus = (TextView) findViewById(AppResources.IdRes.sign_time_and_status);
        signPoi = (TextView) findViewById(AppResources.IdRes.sign_poi);
        signImage = (ImageView) findViewById(AppResources.IdRes.sign_image);
        signAddressDesc = (TextView) findViewById(AppResources.IdRes.sign_address_desc);
        signNoteImage = (ImageView) findViewById(AppResources.IdRes.sign_note_image);
        signNote = (TextView) findViewById(AppResources.IdRes.sign_note);
        signWarnPhone = (TextView) findViewById(AppResources.IdRes.sign_warn_phone);
        signWarnLocation = (TextView) findViewById(AppResources.IdRes.sign_warn_location);

        signTipTitle = (TextView) findViewById(AppResources.IdRes.sign_tip_title);
        signTipExtra = (TextView) findViewById(AppResources.IdRes.sign_tip_extra);

        signStatusLayout = (LinearLayout) findViewById(AppResources.IdRes.sign_status);
        signTipLayout = (RelativeLayout) findViewById(AppResources.IdRes.sign_tip);
    }

    public void setSignTimeStatus(String timeStatus) {
        signTimeStatus.setText(timeStatus);
    }

    public void setSignPoi(String poi) {
        signPoi.setText(poi);
    }

    public void setSignImageUrl(String url)
    {
    }
    public void setSignAddressDesc(String desc) {
        signAddressDesc.setText(desc);
    }


    public void setSignNote(String note) {
        signNote.setText(note);
    }

    /**
     * VISIBLE shows the tip and makes the status block INVISIBLE, so it keeps its space; INVISIBLE
     * or GONE shows the status block and removes the tip entirely. Any other value changes
     * nothing.
     */
    public void setSignTipVisiblity(int visibility)
    {
        if (visibility == View.VISIBLE)
        {
            signStatusLayout.setVisibility(View.INVISIBLE);
            signTipLayout.setVisibility(View.VISIBLE);
        }else if (visibility == View.INVISIBLE || visibility == View.GONE)
        {
            signStatusLayout.setVisibility(View.VISIBLE);
            signTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the tip block's own visibility, so after setSignTipVisiblity(View.INVISIBLE) this
     * reads GONE, not INVISIBLE.
     */
    public int getSignTipVisiblity()
    {
        return signTipLayout.getVisibility();
    }

    public void setSignTipTitle(String title)
    {
        signTipTitle.setText(title);
    }

    public void setSignTipTitleColor(int color)
    {
        signTipTitle.setTextColor(color);
    }
    public void setSignTipExtra(String extra)
    {
        signTipExtra.setText(extra);
    }

    /**
     * warnCode is read as two flags: the first character drives signWarnPhone and the second
     * signWarnLocation, so "10" shows only the phone badge. Null, empty or any other code leaves
     * both badges as they were.
     */
    public void setSignWarnVisiblity(String warnCode) {
        if (warnCode == null || warnCode.equals(""))
        {
            return;
        }

        if ("00".equals(warnCode)) {
            signWarnPhone.setVisibility(GONE);
            signWarnLocation.setVisibility(GONE);
        } else if ("10".equals(warnCode)) {
            signWarnPhone.setVisibility(VISIBLE);
            signWarnLocation.setVisibility(GONE);
        } else if ("01".equals(warnCode)) {
            signWarnPhone.setVisibility(GONE);
            signWarnLocation.setVisibility(VISIBLE);
        } else if ("11".equals(warnCode)) {
            signWarnPhone.setVisibility(VISIBLE);
            signWarnLocation.setVisibility(VISIBLE);
        }
    }

    /**
     * The note icon and the note text are shown or hidden together.
     */
    public void setSignNoteVisibility(int visibility)
    {
        signNoteImage.setVisibility(visibility);
        signNote.setVisibility(visibility);
    }

    public void loadImage(final String url) {
        // A null or empty url hides the photo but keeps any click listener set by an earlier load.
        if (TextUtils.isEmpty(url)) {
            signImage.setVisibility(GONE);
        } else {
            signImage.setVisibility(VISIBLE);
            ImageView image = signImage;
            if (image != null) {
                // The placeholder drawable shows while loading; on success the whole view is
                // invalidated so it redraws.
                ImageLoader.with(getContext()).load(url).placeholder(AppResources.DrawableIds.default_message_image).into(image, new ImageLoadCallback<Drawable>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Drawable drawable) {
                        invalidate();
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
                // A new listener replaces the old one on each load, so a tap opens
                // ImagePagerActivity with this url as a one-element array at index 0.
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented()
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ImagePagerActivity.class);
                        intent.putExtra("image_urls", new String[]{url});
                        intent.putExtra("image_index", 0);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
