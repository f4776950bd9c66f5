package com.talnodex.widget.dialogfragment.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows the app's small dialogs as DialogFragments, so they survive rotation.
 */
public class DialogHelper {
	private static final String TAG_TIP = "DialogHelper.tip";

	/**
	 * A message with one button that closes it.
	 */
	public static class TipDialogFragment extends DialogFragment {
		private static final String ARG_MESSAGE = "message";
		private static final String ARG_BUTTON = "button";

		static TipDialogFragment newInstance(String message, String buttonText) {
			TipDialogFragment fragment = new TipDialogFragment();
			Bundle args = new Bundle();
			args.putString(ARG_MESSAGE, message);
			args.putString(ARG_BUTTON, buttonText);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Bundle args = getArguments();
			return new AlertDialog.Builder(getActivity())
					.setMessage(args.getString(ARG_MESSAGE))
					.setPositiveButton(args.getString(ARG_BUTTON), null)
					.create();
		}
	}

	/**
	 * Shows a tip: the message and one button (e.g. "got it") that closes it.
	 */
	public static DialogFragment showTip(FragmentManager fragmentManager, String message, String buttonText) {
		TipDialogFragment dialog = TipDialogFragment.newInstance(message, buttonText);
		dialog.show(fragmentManager, TAG_TIP);
		return dialog;
	}

	/**
	 * Shows an alert: the message and one button that closes it.
	 */
	public static DialogFragment showAlert(FragmentManager fragmentManager, String message, String buttonText) {
		return showTip(fragmentManager, message, buttonText);
	}

	/**
	 * Shows the layout as a dialog; a click on one of the buttons goes to the listener. Returns the
	 * fragment so the caller can dismiss it or show it again.
	 */
	public static com.talnodex.widget.dialogfragment.CustomDialogFragment showDialog(FragmentManager fragmentManager,
			int layoutId, android.view.View.OnClickListener listener, int[] buttonIds) {
		com.talnodex.widget.dialogfragment.CustomDialogFragment fragment =
				com.talnodex.widget.dialogfragment.CustomDialogFragment.newInstance(layoutId, buttonIds);
		fragment.setClickListener(listener);
		fragment.show(fragmentManager, "CustomDialogFragment");
		return fragment;
	}

	/**
	 * A progress dialog with the message (none for null) while work runs.
	 */
	public static class LoadingDialogFragment extends DialogFragment {
		private static final String ARG_MESSAGE = "message";

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setMessage(getArguments().getString(ARG_MESSAGE));
			return dialog;
		}
	}

	/**
	 * Shows a loading dialog with the message; the caller dismisses it, or shows it again.
	 */
	public static DialogFragment show(FragmentManager fragmentManager, String message) {
		LoadingDialogFragment dialog = new LoadingDialogFragment();
		Bundle args = new Bundle();
		args.putString(LoadingDialogFragment.ARG_MESSAGE, message);
		dialog.setArguments(args);
		dialog.show(fragmentManager, "CustomDialogFragment");
		return dialog;
	}
}
