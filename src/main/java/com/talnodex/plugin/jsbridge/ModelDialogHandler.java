/*
 * Builds a modal dialog in the dark holo theme from the plugin_model layout, showing a title,
 * content text and an image loaded from a URL. It reports the pressed button as buttonIndex.
 * execute shows the dialog and returns null at once; the button listeners later dismiss the stored
 * dialog and resolve the call.
 */
package com.talnodex.plugin.jsbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.application.SOSApplication;
import com.talnodex.plugin.jsbridge.args.ModelDialogArgs;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class ModelDialogHandler extends JsResultHandler<ModelDialogArgs> {

    final ModelDialogFactory factory;

    /**
     * Kept on the handler so the button listeners can dismiss it.
     */
    AlertDialog dialog;

    ModelDialogHandler(ModelDialogFactory factory, boolean async) {
        super(async);
        this.factory = factory;
    }

    @Override
    protected JSONObject execute(ModelDialogArgs args) {
        LayoutInflater inflater = (LayoutInflater) factory.host.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the dialog becomes its parent through setView.
        View view = inflater.inflate(R.layout.plugin_model, null);
        TextView titleText = (TextView) view.findViewById(R.id.modelTitle);
        titleText.setText(args.getTitle());
        TextView contentText = (TextView) view
                .findViewById(R.id.modelContent);
        contentText.setText(args.getContent());
        ImageView imageView = (ImageView) view.findViewById(R.id.modelImage);

        // The app-wide image loader fills imageView; ImageOptions gets 4dp converted to pixels for
        // this screen and the default_image drawable.
        SOSApplication
                .getGlobalImageLoader().displayImage(
                args.getImageUrl(),
                imageView,
                ImageOptions.create(
                        DensityUtil2.dpToPx(factory.host.activity, 4F),
                        R.drawable.default_image));

        // With an empty buttons array no dialog is shown and no listener ever resolves the call.
        if (args.getButtons().length > 0) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                    factory.host.activity, AlertDialog.THEME_HOLO_DARK)
                    .setCancelable(false)
                    .setView(view)
                    .setNegativeButton(args.getButtons()[0],
                            new ModelNegativeListener(this));

            // 如果只有一个按钮的情况下就只显示一个格式的dialog
            if (args.getButtons().length > 1) {
                // buttons[1] labels the positive button, which answers with 1; labels past index 1
                // are not used.
                alertBuilder.setPositiveButton(args.getButtons()[1],
                        new ModelPositiveListener(this));
            }
            dialog = alertBuilder.create();
            if(dialog instanceof AlertDialog){
                VdsAgent.showDialog(dialog);
            }else{
                dialog.show();
            }

        }

        return null;
    }
}
