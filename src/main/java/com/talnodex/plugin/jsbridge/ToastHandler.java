/*
 * Shows the argument's message as a long toast on the plugin activity and returns no data.
 */
package com.talnodex.plugin.jsbridge;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.plugin.jsbridge.entity.ToastArgs;

import org.json.JSONObject;

class ToastHandler extends JsResultHandler<ToastArgs> {

    final ToastHandlerFactory factory;

    ToastHandler(ToastHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(ToastArgs argument) {
        Toast toast = Toast.makeText(factory.plugin.activity, argument.getMessage(), Toast.LENGTH_LONG);
        // makeText returns a Toast, so this test is always false and the toast is always shown
        // through VdsAgent.showToast.
        if (!(toast instanceof Toast)) {
            toast.show();
        }else {
            VdsAgent.showToast(toast);
        }
        return null;
    }

}
