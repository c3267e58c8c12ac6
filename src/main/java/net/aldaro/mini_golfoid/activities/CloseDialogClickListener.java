/*
 * View click handler that dismisses the dialog it was built with.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	private final CourseDesignerActivity designer;
	private final Dialog dialog;

	CloseDialogClickListener(CourseDesignerActivity activity, Dialog dialog) {
		this.designer = activity;
		this.dialog = dialog;
	}

	/**
	 * The clicked view is ignored; any view bound here closes the same dialog.
	 */
	public void onClick(View button) {
		dialog.dismiss();
	}
}
