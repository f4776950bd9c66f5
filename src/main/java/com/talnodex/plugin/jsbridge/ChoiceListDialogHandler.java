/*
 * Shows a single choice list dialog for a script call and reports the pick as {"buttonIndex": n}.
 * execute builds and shows the dialog, then returns null at once. The answer comes later, when one
 * of the item, cancel-button or cancel listeners calls respond. respond goes through resolve,
 * which throws for asynchronous handlers, so the factory builds this handler synchronous.
 */
package com.talnodex.plugin.jsbridge;

import android.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.plugin.jsbridge.args.ChoiceDialogArgs;

import org.json.JSONException;
import org.json.JSONObject;

class ChoiceListDialogHandler extends JsResultHandler<ChoiceDialogArgs> {

    final ChoiceDialogFactory factory;

    ChoiceListDialogHandler(ChoiceDialogFactory factory, boolean async) {
        super(async);
        this.factory = factory;
    }

    /**
     * buttonIndex is 0 to n-1 for a chosen item and -1 for the cancel button or the back key.
     */
    void respond(int buttonIndex) {
        JSONObject json = new JSONObject();
        try {
            json.put("buttonIndex", buttonIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resolve(json);
    }

    @Override
    protected JSONObject execute(ChoiceDialogArgs args) {
        // The host's activity is the dialog context, so the dialog shows over that activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                factory.host.activity)
                .setTitle(args.getTitle())
                .setCancelable(true)
                .setOnCancelListener(new ChoiceDismissListener(this))
                .setSingleChoiceItems(args.getItems(), -1,
                        new ChoiceItemListener(this))
                .setNegativeButton(args.getCancelText(), new ChoiceCancelListener(this));
        if(builder instanceof AlertDialog.Builder){
            VdsAgent.showAlertDialogBuilder(builder);
        }else{
            builder.show();
        }
        return null;
    }

}
