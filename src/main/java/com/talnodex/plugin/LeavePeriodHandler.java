/*
 * Shows a dialog with day and hour number pickers so the user can enter a leave duration. The OK
 * button hands both pickers to LeavePeriodConfirmListener, which resolves the request. Cancelling
 * goes to LeavePeriodCancelListener, which rejects it. execute only shows the dialog and returns
 * null, and the answer is sent later from those listeners.
 */
package com.talnodex.plugin;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class LeavePeriodHandler extends JsResultHandler<Void> {
    final LeavePeriodProvider parent;

    LeavePeriodHandler(LeavePeriodProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(Void argument) {
        LayoutInflater inflater = parent.fragment.getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.apply_leave_period, null);
        final NumberPicker dayPicker = (NumberPicker) root.findViewById(R.id.apply_value_day);
        final NumberPicker hourPicker = (NumberPicker) root.findViewById(R.id.apply_value_hour);

        // Each picker's range runs from 0 to the option count minus one, so its value is an index
        // into the option array. For example, four day options give values 0 to 3, and both
        // pickers start at the first option.
        dayPicker.setDisplayedValues(parent.fragment.dayOptions);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(parent.fragment.dayOptions.length - 1);
        dayPicker.setValue(0);
        dayPicker.invalidate();
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // changes only by scrolling and cannot be typed.
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        hourPicker.setDisplayedValues(parent.fragment.hourOptions);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(parent.fragment.hourOptions.length - 1);
        hourPicker.setValue(0);
        hourPicker.invalidate();
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        String title = StringResources.getString(R.string.xuanzeshizhang);

        // AlertDialog.THEME_HOLO_LIGHT
        final AlertDialog dialog =
                new AlertDialog.Builder(parent.fragment.getActivity(), 3)
                        .setCancelable(true)
                        .setTitle(title)
                        .setView(root)
                        .setPositiveButton(R.string.ok,
                                new LeavePeriodConfirmListener(this,dayPicker,hourPicker))
                        .create();
        // Pressing OK does not call this cancel listener, so a confirmed choice is not also
        // rejected.
        dialog.setOnCancelListener(new LeavePeriodCancelListener(this));
        VdsAgent.showDialog(dialog);
        return null;
    }

}
