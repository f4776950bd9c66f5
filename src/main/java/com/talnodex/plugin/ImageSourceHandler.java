/*
 * Handles a JavaScript bridge image upload request by asking the user where the image should come
 * from. execute marks the fragment's upload as non-local and user-selected, then shows a dialog.
 * The dialog's items go to ImageSourceClickListener and its cancel button goes to
 * CancelClickListener. Those listeners decide the outcome later, so execute returns null.
 */
package com.talnodex.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.params.ImageUploadParams;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class ImageSourceHandler extends JsResultHandler<ImageUploadParams> {
    final WebViewFragment fragment;

    ImageSourceHandler(WebViewFragment webViewFragment, boolean hasParameters) {
        super(hasParameters);
        this.fragment = webViewFragment;
    }

    @Override
    protected JSONObject execute(ImageUploadParams uploadData) {
        fragment.localUpload = false;
        fragment.helper = ImageSourceType.USER_SELECT;
        // setCancelable(false) keeps back presses and outside touches from closing the dialog; it
        // closes only through an item or the negative button.
        AlertDialog.Builder cancelable = new AlertDialog.Builder(fragment.getActivity()).setTitle(StringResources.getString(R.string.xuanzetupianlaiyuan)).setCancelable(false);
        DialogInterface.OnClickListener imageSourceClickListener = new ImageSourceClickListener(this);
        // The item order must match ImageSourceClickListener, where index 0 opens the camera; -1
        // leaves no item preselected.
        AlertDialog.Builder singleChoiceItems = cancelable.setSingleChoiceItems(new String[]{StringResources.getString(R.string.paizhaoshangchuan), StringResources.getString(R.string.xuanzetupianshangchuan)}, -1, imageSourceClickListener);
        DialogInterface.OnClickListener cancelClickListener = new CancelClickListener(this);
        AlertDialog.Builder negativeButton = singleChoiceItems.setNegativeButton(StringResources.getString(R.string.quxiao), cancelClickListener);
        // The instanceof test holds for any non-null builder, so the dialog is shown through
        // VdsAgent.showAlertDialogBuilder.
        if (!(negativeButton instanceof AlertDialog.Builder)) {
            negativeButton.show();
        } else {
            VdsAgent.showAlertDialogBuilder(negativeButton);
        }
        return null;
    }
}
