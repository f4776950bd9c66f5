/*
 * Dialog with an image on top, a description and one button. Their values come from optional
 * arguments and fall back to the layout's own image and texts when absent. The button reports to a
 * TopImgButtonListener but, unlike the other dialogs here, does not call host.close(), so the
 * dialog stays open after the click. The window is resized to wrap its content with no decor
 * padding.
 */
package com.talnodex.widget.dialogactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.dialogactivity.listener.DialogListener;

public class TopImgBottomBtnDialogFragment extends BaseDialogFragment {

    private int imageResource;
    private String content;
    private String buttonText;
    private ImageView topImage;
    private TextView descView;
    private TextView buttonView;

    public static BaseDialogFragment newInstance(Bundle arguments) {
        TopImgBottomBtnDialogFragment fragment = new TopImgBottomBtnDialogFragment();
        // With null arguments, setArguments is skipped, so base onCreate defaults cancelable to
        // true and readArguments leaves every field unset.
        if (null != arguments) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public static BaseDialogFragment newEmptyInstance() {
        return newInstance((Bundle) null);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.dialog_fragment_top_image_bottom_button;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.DialogNoTitle);
        if (null != arguments) {
            content = arguments.getString("content");
            buttonText = arguments.getString("button_text");
            // getInt returns 0 when the key is missing, which initViews treats as no image.
            imageResource = arguments.getInt("image_resource");
        }
    }

    @Override
    protected void initViews(View root) {
        topImage = findView(AppResources.IdRes.iv_top);
        descView = findView(AppResources.IdRes.tv_desc);
        buttonView = findView(AppResources.IdRes.tv_btn);

        // Only positive ids are applied, and 0 keeps the layout's own background.
        if (imageResource > 0) {
            topImage.setBackgroundResource(imageResource);
        }
        // Null or empty strings keep the layout's text instead of clearing it.
        if (!TextUtils.isEmpty(content)) {
            descView.setText(content);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
        }

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogListener listener = getListener();
                // A null listener makes the click a no-op, and a listener of another type throws.
                if (isListenerValid(listener)) {
                    TopImgButtonListener topImgButtonListener = (TopImgButtonListener) listener;
                    topImgButtonListener.onButtonClick();
                }
            }
        });

        // This runs inside onCreateView, where the dialog already exists. Zero decor padding and
        // WRAP_CONTENT make the window fit the layout instead of the theme's default size and
        // insets.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private boolean isListenerValid(DialogListener listener) {
        boolean isValid;
        if (null == listener) {
            isValid = false;
        } else if (listener instanceof TopImgButtonListener) {
            isValid = true;
        } else {
            throw new IllegalArgumentException("error listener");
        }
        return isValid;
    }

    public interface TopImgButtonListener extends DialogListener {
        public void onButtonClick();
    }
}
