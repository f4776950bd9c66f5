/*
 * Shows one-time tips anchored to a view. showTip inflates a tip layout into a GuideDialog that
 * points at the anchor, and wires the layout's confirm button to a DismissClickListener. A session
 * flag per tip key keeps the tip from being built again.
 */
package com.talnodex.config;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;
import com.talnodex.widget.GuideDialog;

public class TipHelper {

	public static boolean isTipShown(String tipKey) {
		return AppPreferences.getSessionBoolean(tipKey, false);
	}

	public static GuideDialog showTip(Activity activity, View anchor, int gravity, String content, String tipKey) {
		GuideDialog tipPopup = null;
		// Returns null when the tip was already shown, so callers must check for null before
		// showing it.
		if (isTipShown(tipKey)) {
			return tipPopup;
		}

		final View contentView = activity.getLayoutInflater().inflate(R.layout.layout_tip_content_horizontal, null);
		tipPopup = new GuideDialog(activity).setCustomView(contentView).setArrowDirection(gravity).setContentBackgroundColor(activity.getResources().getColor(R.color.background_color_black)).setAnchor(anchor)
				.setCancelable(true).setMargins(24, 24);
		TextView tvContent = (TextView) contentView.findViewById(R.id.content);
		// Null or empty content keeps the layout's default text.
		if (!TextUtils.isEmpty(content)) {
			tvContent.setText(content);
		}
		TextView sure = (TextView) contentView.findViewById(R.id.sure);
		sure.setOnClickListener(new DismissClickListener(tipPopup));
		// The key is marked as shown as soon as the dialog is built, not when it is displayed, so
		// a caller that never shows the dialog still loses the tip until the flag is cleared.
		AppPreferences.setSessionBoolean(tipKey, true);
		return tipPopup;
	}
}
