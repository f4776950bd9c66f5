package com.talnodex.widget.dialogactivity;

import android.os.Bundle;

import com.talnodex.widget.dialogactivity.fragment.BaseDialogFragment;
import com.talnodex.widget.dialogactivity.fragment.ProgressDialogFragment;
import com.talnodex.widget.dialogactivity.fragment.TitleContentButtonDialogFragment;
import com.talnodex.widget.dialogactivity.fragment.TitleContentTwoButtonDialogFragment;
import com.talnodex.widget.dialogactivity.fragment.TopImgBottomBtnDialogFragment;

/**
 * Builds the dialog fragment for an event id (the dialog type set by DialogBuilder.setType).
 */
public class DialogFragmentFactory {

    public static final int TYPE_PROGRESS = 0;
    public static final int TYPE_ONE_BUTTON = 1;
    public static final int TYPE_TWO_BUTTONS = 2;
    public static final int TYPE_TOP_IMAGE = 3;

    /**
     * The fragment for the type, with the arguments; an unknown type throws
     * IllegalArgumentException.
     */
    public BaseDialogFragment create(int eventId, Bundle arguments) {
        switch (eventId) {
            case TYPE_PROGRESS:
                return ProgressDialogFragment.newInstance(arguments);
            case TYPE_ONE_BUTTON:
                return TitleContentButtonDialogFragment.newInstance(arguments);
            case TYPE_TWO_BUTTONS:
                return TitleContentTwoButtonDialogFragment.newInstance(arguments);
            case TYPE_TOP_IMAGE:
                return TopImgBottomBtnDialogFragment.newInstance(arguments);
            default:
                throw new IllegalArgumentException("unknown dialog event id: " + eventId);
        }
    }
}
