/*
 * A sign entry panel that shows the chosen place name and address, a time view, a note field, a
 * photo preview and one sign button, and forwards taps on the button, the change-place link and
 * the photo to a SignSetupCallback. Callers configure it through setters. setSignButtonType picks
 * the sign-in (10) or sign-out (11) styling, setSignClassInfoIndex records the shift for later
 * reads, and clearInput resets the note and photo between uses. Taps are debounced to one per 400
 * ms.
 */
package com.talnodex.location.newattendance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.location.newattendance.view.SignSetupCallback;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.TimeView;

public class SignSetupView extends RelativeLayout implements View.OnClickListener {
    private Button signButton;
    private TextView poiNameView;
    private TextView poiAddressView;
    private TextView changePoiButton;
    private ImageView signImagePreview;
    private EditText noteEdit;
    private TextView takePhotoHint;
    private TimeView timeView;
    private SignSetupCallback callback;
    private long lastClickTime;
    /**
     * Last type code passed to setSignButtonType, 0 until then; read back through getCurrentType.
     */
    private int signButtonType = 0;
    private int classInfoIndex = 0;

    public void setSignButtonType(int signButtonType) {
        // 10 gives the red sign-in style and 11 the blue sign-out style; any other value is still
        // stored but leaves the button's look unchanged.
        if (signButtonType == 10) {
            signButton.setBackgroundResource(AppResources.DrawableIds.btn_red_bg_new);
            signButton.setText(AppResources.StringIds.lijiqiandao);
        } else if (signButtonType == 11) {
            signButton.setBackgroundResource(AppResources.DrawableIds.btn_blue_bg_new);
            signButton.setText(AppResources.StringIds.lijiqiantui);
        }
        this.signButtonType = signButtonType;
    }

    /**
     * The shift index is only stored here for callers to read back through getSignClassInfoIndex;
     * the view itself never uses it.
     */
    public void setSignClassInfoIndex(int index) {
        classInfoIndex = index;
    }

    public int getSignClassInfoIndex() {
        return classInfoIndex;
    }

    public int getCurrentType() {
        return signButtonType;
    }

    public void setSignSetupButtonEnable(boolean enable) {
        signButton.setEnabled(enable);
    }

    public void setSignSetupChoosePoiEnabled(boolean enabled) {
        changePoiButton.setEnabled(enabled);
    }

    public void setSignSetupTimeView(long timeMillis) {
        timeView.setTimeMillis(timeMillis);
    }

    public void setSignSetupTimeViewVisiblity(int visiblity) {
        timeView.setVisibility(visiblity);
    }

    /**
     * The inner preview and note views are handed out so callers can set the photo or read the
     * note text directly.
     */
    public ImageView getSignSetupSignImage() {
        return signImagePreview;
    }

    public EditText getSignSetupSignNote() {
        return noteEdit;
    }

    public void setSignSetupTakePhotoHintVisiblity(int visiblity) {
        takePhotoHint.setVisibility(visiblity);
    }

    public SignSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the parent attaches the layout directly under this
        // RelativeLayout, so the lookups below search its own children.
        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.layout_newattendance_sign_setup, this);

        poiNameView = (TextView) rootView.findViewById(AppResources.IdRes.sign_setup_poi_name);
        poiAddressView = (TextView) rootView.findViewById(AppResources.IdRes.sign_setup_poi_desc);

        noteEdit = (EditText) rootView.findViewById(AppResources.IdRes.sign_setup_note_edittext);
        signImagePreview = (ImageView) rootView.findViewById(AppResources.IdRes.sign_setup_image_preview);
        signImagePreview.setOnClickListener(this);

        changePoiButton = (TextView) rootView.findViewById(AppResources.IdRes.sign_setup_change_poi_btn);
        changePoiButton.setOnClickListener(this);
        takePhotoHint = (TextView) rootView.findViewById(AppResources.IdRes.sign_setup_take_photo_hint);

        timeView = (TimeView) rootView.findViewById(AppResources.IdRes.sign_setup_time_view);
        signButton = (Button) rootView.findViewById(AppResources.IdRes.sign_setup_sign_btn);
        signButton.setOnClickListener(this);
        // Starting the debounce clock at construction means taps within 400 ms of creation are
        // ignored.
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always reporting the touch as handled stops touches on blank parts of the panel from
        // reaching views behind it.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps less than 400 ms after the last accepted one are dropped, so a double tap on the
        // sign button calls onSignClick only once; the one clock is shared by all three targets.
        if (System.currentTimeMillis() - lastClickTime >= 400) {
            lastClickTime = System.currentTimeMillis();
            int i = v.getId();
            if (i == AppResources.IdRes.sign_setup_sign_btn) {
                // Each callback call is skipped while no callback has been set.
                if (callback != null) callback.onSignClick();
            } else if (i == AppResources.IdRes.sign_setup_change_poi_btn) {
                if (callback != null) callback.onChangePoiClick();
            } else if (i == AppResources.IdRes.sign_setup_image_preview) {
                if (callback != null) callback.onImagePreviewClick();
            }
        }
    }


    public void setPoiNameTextView(String s) {
        poiNameView.setText(s);
    }

    public void setPoiAddressTextView(String s) {
        poiAddressView.setText(s);
    }

    /**
     * Resets the note to empty and the preview to the default photo drawable, leaving place, time
     * and button type as they were.
     */
    public void clearInput() {
        noteEdit.setText("");
        signImagePreview.setImageResource(AppResources.DrawableIds.attendance_photo);
    }

    public void setSignSetupCallback(SignSetupCallback signSetupCallback) {
        callback = signSetupCallback;
    }
}
