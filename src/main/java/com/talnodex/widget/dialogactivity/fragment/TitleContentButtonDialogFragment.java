/*
 * Single-button dialog with a title, a content text and one button, read from the title, content
 * and button_text arguments. Pressing the button calls ButtonClickListener.onConfirm when such a
 * listener is set, then closes the host, which finishes the hosting activity.
 */
package com.talnodex.widget.dialogactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.dialogactivity.listener.DialogListener;

public class TitleContentButtonDialogFragment extends BaseDialogFragment {

    private String title;
    private String content;
    private String buttonText;
    private TextView titleView;
    private TextView contentView;
    private TextView button;

    public static BaseDialogFragment newInstance(Bundle arguments) {
        TitleContentButtonDialogFragment fragment = new TitleContentButtonDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.dialog_fragment_title_content_button;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.DialogNoTitle);
        if (null != arguments) {
            // getString returns null for a missing key, and TextView.setText(null) later shows
            // empty text.
            title = arguments.getString("title");
            content = arguments.getString("content");
            buttonText = arguments.getString("button_text");
        }
    }

    @Override
    protected void initViews(View root) {
        titleView = findView(AppResources.IdRes.tv_title);
        titleView.setText(title);
        contentView = findView(AppResources.IdRes.tv_content);
        contentView.setText(content);
        button = findView(AppResources.IdRes.tv_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogListener listener = getListener();
                // Without a listener the click still closes the dialog. A listener of any other
                // type throws here, before host.close() is reached.
                if (isListenerValid(listener)) {
                    ButtonClickListener listener1 = (ButtonClickListener) listener;
                    listener1.onConfirm();
                }
                // host is cleared in onDetach, so after detachment this guard skips the close.
                if (null != host) {
                    host.close();
                }
            }
        });
    }

    private boolean isListenerValid(DialogListener listener) {
        // Returns false for null and true for a ButtonClickListener, and throws
        // IllegalArgumentException for any other type.
        boolean isValid;
        if (null == listener) {
            isValid = false;
        } else if (listener instanceof ButtonClickListener) {
            isValid = true;
        } else {
            throw new IllegalArgumentException("error listener");
        }
        return isValid;
    }


    public interface ButtonClickListener extends DialogListener {
        public void onConfirm();
    }
}
