/*
 * Shows any layout as a frameless dialog and routes clicks on chosen views to one listener.
 * newInstance stores the layout id and button ids in the arguments, onCreate reads them back, and
 * onCreateView inflates the layout and attaches the click listener to each id it finds.
 * setClickListener must come before the view is created, and neither listener is kept in the
 * arguments, so both are lost when the fragment is recreated.
 */
package com.talnodex.widget.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;

public class CustomDialogFragment extends DialogFragment {

    private int layoutId;
    private int[] buttonIds;
    private View contentView;
    private View.OnClickListener clickListener;
    private DialogCancelListener cancelListener;

    /**
     * The varargs may be empty: newInstance(layout) stores an empty array and no view gets a click
     * handler.
     */
    public static CustomDialogFragment newInstance(int layoutId, int ... buttonIds) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_LAYOUT_ID, layoutId);
        args.putIntArray(PARAM_BTN_IDS, buttonIds);
        fragment.setArguments(args);
        return fragment;
    }
    private static final String PARAM_LAYOUT_ID="PARAM_LAYOUT_ID";
    private static final String PARAM_BTN_IDS="PARAM_BTN_IDS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the style is in place when the dialog is built later.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoTitle);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            layoutId = getArguments().getInt(PARAM_LAYOUT_ID);
            buttonIds = getArguments().getIntArray(PARAM_BTN_IDS);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if(cancelListener != null){
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(layoutId, container, false);
        if(buttonIds != null){
            View btnView;
            for(int id : buttonIds){
                btnView = contentView.findViewById(id);
                // Ids missing from the layout are skipped, and nothing is attached while
                // clickListener is null.
                if (btnView != null && clickListener != null) {
                    btnView.setOnClickListener(clickListener);
                }
            }
        }
        return contentView;
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    public void setCancelListener(DialogCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }
}
