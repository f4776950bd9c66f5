/*
 * Shows one tappable line of text as a dialog; tapping it calls the SingleActionListener's
 * onConfirm and dismisses the fragment. newInstance puts the text in the arguments and onCreate
 * reads it back; onCreateView inflates a layout whose root is the TextView itself, and onStart
 * widens the window to nearly the screen width. The listener isn't kept in the arguments, so it
 * must be set again after recreation.
 */
package com.talnodex.widget.dialogfragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.listener.SingleActionListener;

public class DialogSingleChoiceFragment extends DialogFragment {

    public DialogSingleChoiceFragment() {
    }


    public static DialogSingleChoiceFragment newInstance(@NonNull String text) {
        DialogSingleChoiceFragment fragment = new DialogSingleChoiceFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_STRING, text);
        fragment.setArguments(args);
        return fragment;
    }

    private String text;
    private TextView textView;
    SingleActionListener listener;
    private static final String PARAM_STRING = "PARAM_STRING";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            text = getArguments().getString(PARAM_STRING);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE,  0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast requires the root element of dialog_single_choice to be a TextView.
        textView = (TextView)inflater.inflate(R.layout.dialog_single_choice, container, false);
        bindText();
        return textView;
    }

    private void bindText() {
        textView.setText(text);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView.setOnClickListener(new SingleChoiceClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        // Sized in onStart because the dialog window exists by then and its layout can be
        // overridden.
        display.getSize(size);

        // For example, a 1080 px display with a 40 px dimension gives a 1000 px wide window whose
        // height wraps the text.
        int width = size.x;

        // screen width minus a dialog_singlechoice_width margin on each side
        window.setLayout(width - getResources().getDimensionPixelSize(R.dimen.dialog_singlechoice_width) * 2, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    public void setListener(SingleActionListener listener){
        this.listener=listener;
    }
}
