/*
 * Validates and saves the hole dialog. The name is always written to the current hole, but par and
 * strokes are stored only when both parse to integers from 1 to 100. Otherwise the error view is
 * shown and the dialog stays open.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import net.aldaro.mini_golfoid.course.Hole;

class HoleSaveClickListener implements View.OnClickListener
{
	private final CourseDesignerActivity designer;
	private final EditText nameInput;
	private final EditText parInput;
	private final EditText strokesInput;
	private final View errorView;
	private final Dialog dialog;

	HoleSaveClickListener(CourseDesignerActivity activity, EditText nameInput, EditText parInput, EditText strokesInput, View errorView, Dialog dialog) {
		this.designer = activity;
		this.nameInput = nameInput;
		this.parInput = parInput;
		this.strokesInput = strokesInput;
		this.errorView = errorView;
		this.dialog = dialog;
	}

	public void onClick(View button) {
		Hole hole = designer.course.getHoles().get(designer.holeIndex);
		// The name is written before the numbers are checked, so it is kept even when they are
		// rejected.
		hole.setMessages(nameInput.getText().toString(), null);
		int par;
		int strokes;
		// Zero marks an invalid value, which covers non-numeric text, empty input, or a number
		// outside 1 to 100 such as "101" or "0".
		try {
			par = Integer.parseInt(parInput.getText().toString());
			if (par < 1 || par > 100) {
				par = 0;
			}
		} catch (Exception e) {
			par = 0;
		}
		try {
			strokes = Integer.parseInt(strokesInput.getText().toString());
			if (strokes < 1 || strokes > 100) {
				strokes = 0;
			}
		} catch (Exception e) {
			strokes = 0;
		}

		if (par == 0 || strokes == 0) {
			errorView.setVisibility(View.VISIBLE);
		} else {
			hole.setStrokes(par, strokes);
			designer.modified = true;
			dialog.dismiss();
		}
	}
}
