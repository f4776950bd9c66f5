/*
 * Shows a two-button dialog after disabling alerts. Its callbacks call showChoice, which resolves
 * with the tapped button's index and then enables alerts again.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.exreport.widget.AlertConfigHolder;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.plugin.jsbridge.entity.MessageDialogArgs;

import org.json.JSONObject;

class ChoiceDialogHandler extends JsResultHandler<MessageDialogArgs> {

    final ChoiceDialogHandlerFactory factory;

    ChoiceDialogHandler(ChoiceDialogHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(MessageDialogArgs argument) {
        // Any button count other than two is rejected, and no dialog appears.
        if (argument.getButtons().length != 2) {
            reject("ERROR_BAD_ARGUMENT");
        } else {
            AlertConfigHolder.getInstance().setAlertEnabled(false);
            // buttons[1] becomes the primary button and reports 1, and buttons[0] becomes the
            // secondary and reports 0. For example, with ["Cancel","OK"], tapping OK gives
            // buttonIndex 1.
            DialogManager.getInstance(factory.plugin.activity).showAlertWithSecondary(argument.getTitle(), argument.getMessage(), argument.getButtons()[1], new ChoiceFirstCallback(this), argument.getButtons()[0], new ChoiceSecondCallback(this));
        }
        return null;
    }

    void showChoice(int index) {
        resolveField("buttonIndex", index);
        AlertConfigHolder.getInstance().setAlertEnabled(true);
    }
}
