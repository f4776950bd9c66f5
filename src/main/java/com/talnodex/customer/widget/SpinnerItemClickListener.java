/*
 * Handles a row pick in the popup. It reads the row's text, writes a shortened form into the
 * spinner label, passes the pick to the spinner's OnItemSelectedListener, and then closes the
 * popup.
 */
package com.talnodex.customer.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerPopup popup;

    SpinnerItemClickListener(SpinnerPopup popup){
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        TextView text = (TextView) view.findViewById(R.id.my_spinner_item_text);
        String labelString = text.getText().toString();
        // Text longer than three characters becomes its first three plus "..."; "Shanghai" gives
        // "Sha...", and "ABC" is kept as is.
        String newLabel = labelString.length() > 3 ? labelString.substring(0,3) + "..." : labelString;
        popup.spinner.setText(popup.spinner.defaultLabel + ":" + newLabel);
        // Throws NullPointerException if no listener was set on the spinner.
        popup.spinner.onItemSelectedListener.onItemSelected(parent, view, position, id);
        popup.dismiss();
    }
}
