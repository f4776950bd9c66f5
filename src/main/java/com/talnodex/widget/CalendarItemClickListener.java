/*
 * Updates a CalendarDialog's selection when a calendar cell is clicked, and ignores clicks while
 * the dialog is not resumed. It rebuilds existingDates from the comma-separated cusCode and
 * records the clicked date. It then adds or removes that day's millis string and its item, and
 * sets the OK button's enabled state and visibility.
 */
package com.talnodex.widget;

import android.view.View;
import android.widget.AdapterView;

import com.talnodex.activity.OnItemClickCallback;
import com.talnodex.dao.CalendarItem;
import com.talnodex.util.DateUtils2;

import java.util.ArrayList;

class CalendarItemClickListener implements OnItemClickCallback {

    final CalendarDialog dialog;

    CalendarItemClickListener(CalendarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {

        if (!dialog.resumed) {
            return;
        }

        CalendarItem item = (CalendarItem) adapterView.getItemAtPosition(i);

        String cs[] = dialog.cusCode.split(",");
        dialog.existingDates = new ArrayList<String>();
        for(int k = 0; k < cs.length; k++){
            dialog.existingDates.add(cs[k]);
        }
        dialog.date = item.getDate();

        if(item.isSelect()){
            // The key is the day-millis value as a string. Date.getYear counts from 1900, so 124
            // becomes 2024, while the month stays zero-based.
            dialog.selectedDates.add(DateUtils2.toDayMillis(dialog.date.getYear() + 1900, dialog.date.getMonth(), dialog.date.getDate()) + "");
            dialog.calendarItems.add(item);
            dialog.setOkEnabled(true);
        } else {
            dialog.selectedDates.remove(DateUtils2.toDayMillis(dialog.date.getYear() + 1900, dialog.date.getMonth(), dialog.date.getDate()) + "");
            dialog.calendarItems.remove(item);
            // OK stays enabled while at least one item remains selected.
            if(dialog.calendarItems.size() > 0){
                dialog.setOkEnabled(true);
            } else {
                dialog.setOkEnabled(false);
            }
        }

        // OK is hidden as soon as any selected item has isAddEvent false, and is visible when
        // every item does. With no items the visibility is left unchanged.
        for (CalendarItem calendarItem : dialog.calendarItems){
            if(!calendarItem.isAddEvent()){
                dialog.btnOk.setVisibility(View.INVISIBLE);
                break;
            }else{
                dialog.btnOk.setVisibility(View.VISIBLE);
            }
        }
    }
}
