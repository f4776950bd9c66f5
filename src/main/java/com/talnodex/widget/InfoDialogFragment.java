/*
 * Dialog that shows a single title text and a confirm button that closes it. newInstance stores
 * the title under the "title" key, onCreate reads it back, and onCreateView places it in the
 * layout on a window with no title bar and a transparent background.
 */
package com.talnodex.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.dialog_info, container, false);

        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(title);

        v.findViewById(R.id.btn_confirm).setOnClickListener(this);

        return v;

    }
    


    public static InfoDialogFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        InfoDialogFragment f = new InfoDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only the confirm button has this listener, so any click closes the dialog. The
        // visibility check skips dismissal when the dialog is not shown, and the state-loss
        // variant does not throw after state has been saved.
        VdsAgent.onClick(this, v);
        if (isVisible()) {
            dismissAllowingStateLoss();
        }
    }
}
