/*
 * Shows a modal text input dialog for a script call and reports {"buttonIndex", "value"} when one
 * of its two buttons is pressed. execute shows the dialog and returns null at once. The button
 * listeners later call returnResult, which resolves this synchronous handler. A filter on the
 * field keeps single and double quote characters out of the text.
 */
package com.talnodex.plugin.jsbridge;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.plugin.jsbridge.entity.MessageDialogArgs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class InputDialogHandler extends JsResultHandler<MessageDialogArgs> {

    final InputDialogFactory factory;

    InputDialogHandler(InputDialogFactory factory, boolean async) {
        super(async);
        this.factory = factory;
    }

    /**
     * buttonIndex is 1 for the positive button and 0 for the negative one; value carries the field
     * text in both cases.
     */
    void returnResult(int buttonIndex, String input) {
        JSONObject json = new JSONObject();
        try {
            json.put("buttonIndex", buttonIndex);
            json.put("value", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resolve(json);
    }

    @Override
    protected JSONObject execute(MessageDialogArgs args) {
        EditText inputText = new EditText(factory.host.activity);
        inputText.setSingleLine(true);

        //value差异化：不支持单引号、双引号输入
        List<Character> quoteChars = new ArrayList<Character>();
        quoteChars.add('\'');
        quoteChars.add('"');
        // The filter drops any typed or pasted chunk that holds a quote, e.g. pasting ab"c inserts
        // nothing at all.
        QuoteCharFilter filter = new QuoteCharFilter(this, quoteChars);
        inputText.setFilters(new InputFilter[] {filter});

        AlertDialog.Builder builder = new AlertDialog.Builder(factory.host.activity)
                .setTitle(args.getTitle())
                .setCancelable(false)
                .setMessage(args.getMessage())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(inputText)
                .setPositiveButton(args.getButtons()[1], new InputPositiveListener(this, inputText))
                .setNegativeButton(args.getButtons()[0], new InputNegativeListener(this, inputText));
        if(builder instanceof AlertDialog.Builder){
            VdsAgent.showAlertDialogBuilder(builder);
        }else{
            builder.show();
        }
        return null;
    }
}
