/*
 * Two-button dialog with a title and content plus left and right buttons, each text read from its
 * own argument key. When a TwoButtonListener is set, either button reports to it through
 * onLeftClick or onRightClick, then closes the host. Both handlers share the same listener check.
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

public class TitleContentTwoButtonDialogFragment extends BaseDialogFragment {

    private String title;
    private String content;
    private String leftButtonText;
    private String rightButtonText;

    private TextView titleView;
    private TextView contentView;
    private TextView leftButtonView;
    private TextView rightButtonView;

    public static BaseDialogFragment newInstance(Bundle arguments) {
        TitleContentTwoButtonDialogFragment fragment = new TitleContentTwoButtonDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.dialog_activity_title_content_two_button;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // setStyle has to come before the dialog is created, which happens after onCreate, where
        // readArguments runs.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.DialogNoTitle);
        if (null != arguments) {
            title = arguments.getString("title");
            content = arguments.getString("content");
            leftButtonText = arguments.getString("left_button_text");
            rightButtonText = arguments.getString("right_button_text");
        }
    }

    @Override
    protected void initViews(View root) {
        // findView relies on rootView, which onCreateView assigns before calling initViews.
        titleView = findView(AppResources.IdRes.tv_title);
        contentView = findView(AppResources.IdRes.tv_content);
        leftButtonView = findView(AppResources.IdRes.tv_left_button);
        rightButtonView = findView(AppResources.IdRes.tv_right_button);

        titleView.setText(title);
        contentView.setText(content);
        leftButtonView.setText(leftButtonText);
        rightButtonView.setText(rightButtonText);

        leftButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogListener listener = getListener();
                // A null listener skips the callback, but the dialog still closes. A listener that
                // is not a TwoButtonListener throws, and the host is not closed.
                if (isListenerValid(listener)) {
                    TwoButtonListener buttonListener = (TwoButtonListener) listener;
                    buttonListener.onLeftClick();
                }
                // host is cleared in onDetach, so after detachment this guard skips the close.
                if (null != host) {
                    host.close();
                }
            }
        });
        rightButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogListener listener = getListener();
                // Same flow as the left button, but calls onRightClick.
                if (isListenerValid(listener)) {
                    TwoButtonListener buttonListener = (TwoButtonListener) listener;
                    buttonListener.onRightClick();
                }
                if (null != host) {
                    host.close();
                }
            }
        });
    }

    private boolean isListenerValid(DialogListener listener) {
        // Returns false for null and true for a TwoButtonListener, and throws
        // IllegalArgumentException for any other listener type.
        boolean isValid;
        if (null == listener) {
            isValid = false;
        } else if (listener instanceof TwoButtonListener) {
            isValid = true;
        } else {
            throw new IllegalArgumentException("error listener");
        }
        return isValid;
    }

    /**
     * Callbacks for the two buttons. Each runs on the UI thread from a click, before the host is
     * closed.
     */
    public interface TwoButtonListener extends DialogListener {
        public void onLeftClick();

        public void onRightClick();
    }
}
