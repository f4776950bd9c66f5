/*
 * Bottom sheet where the user picks a start time and an end time on two 24-hour TimePickers,
 * seeded with the values passed to show. Confirm checks that the start is strictly before the end
 * and reports all four numbers through TimePickListener.onConfirm. Clear calls onClear, and cancel
 * only dismisses. The initial times and the listener live only in fields set by show, not in the
 * argument bundle.
 */
package com.talnodex.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.R;
import com.talnodex.util.ToastUtil;

public class TimePickDialog extends BottomSheetDialogFragment {
    private TimePickListener listener;
    private int fromHour;
    private int fromMinute;
    private int toHour;
    private int toMinute;

    /**
     * The dialog is always a DialogFragment, so the else branch runs and the sheet is shown
     * through VdsAgent under the class's simple name as its tag.
     */
    public static void show(FragmentManager fm,int fromHour,int fromMinute,int toHour,int toMinute,TimePickListener listener){
        TimePickDialog dialog = new TimePickDialog();
        dialog.fromHour = fromHour;
        dialog.fromMinute = fromMinute;
        dialog.toHour = toHour;
        dialog.toMinute = toMinute;
        dialog.listener = listener;
        String tag = TimePickDialog.class.getSimpleName();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fm, tag);
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fm, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_time_picker,container,false);

        final TimePicker fromPicker = (TimePicker)rootView.findViewById(R.id.dlg_time_picker_from);
        final TimePicker toPicker = (TimePicker)rootView.findViewById(R.id.dlg_time_picker_to);
        // In 24-hour mode, hours range from 0 to 23, so isValidInterval can compare them directly.
        fromPicker.setIs24HourView(true);
        toPicker.setIs24HourView(true);

        fromPicker.setCurrentHour(fromHour);
        fromPicker.setCurrentMinute(fromMinute);
        toPicker.setCurrentHour(toHour);
        toPicker.setCurrentMinute(toMinute);
        rootView.findViewById(R.id.dlg_time_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        rootView.findViewById(R.id.dlg_time_picker_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null){
                    listener.onClear();
                }
                dismiss();
            }
        });
        // Without a listener, confirm dismisses without validating. With one, an invalid interval
        // shows a toast and returns early, so the sheet stays open for correction.
        rootView.findViewById(R.id.dlg_time_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null){
                    int fromHour = fromPicker.getCurrentHour();
                    int fromMinute = fromPicker.getCurrentMinute();
                    int toHour = toPicker.getCurrentHour();
                    int toMinute = toPicker.getCurrentMinute();
                    if (isValidInterval(fromHour, fromMinute, toHour, toMinute)) {

                        listener.onConfirm(fromHour, fromMinute, toHour, toMinute);
                    } else {
                        ToastUtil.showShortToastRes(getActivity(), com.talnodex.mgm.R.string.illegal_time_interval);
                        return;
                    }

                }
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Strict ordering by hour, then by minute, so equal times fail. For example, 9:30–9:30 is
     * false, 9:30–10:00 is true, and 10:00–9:59 is false. An interval across midnight, such as
     * 22:00–01:00, is also rejected.
     */
    private boolean isValidInterval(int fromHour,int fromMinute,int toHour,int toMinute){
        if (fromHour < toHour){//开始时间小时小于结束时间小时数是合法的
            return true;
        }else if (fromHour > toHour){
            return false;
        }else {
            //小时相同比较分钟数
            return fromMinute < toMinute;
        }
    }

    /**
     * Callback from the sheet's buttons: onConfirm receives the validated interval, and onClear
     * signals that the user cleared the time.
     */
    public interface TimePickListener{
        void onConfirm(int fromHour,int fromMinute,int toHour,int toMinute);
        void onClear();
    }

}
