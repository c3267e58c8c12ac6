/*
 * Copies the course info dialog's inputs into the designer course's Infos, then saves the course
 * with saveCourse(true). Name and description are stored exactly as typed, while price and
 * difficulty are mapped from the spinner positions.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import net.aldaro.mini_golfoid.course.Infos;

class CourseInfoSaveListener implements DialogInterface.OnClickListener {
	private final CourseDesignerActivity designer;
	private final EditText nameInput;
	private final EditText descriptionInput;
	private final Spinner priceSpinner;
	private final Spinner difficultySpinner;

	CourseInfoSaveListener(CourseDesignerActivity activity, EditText nameInput, EditText descriptionInput, Spinner priceSpinner, Spinner difficultySpinner) {
		this.designer = activity;
		this.nameInput = nameInput;
		this.descriptionInput = descriptionInput;
		this.priceSpinner = priceSpinner;
		this.difficultySpinner = difficultySpinner;
	}

	public void onClick(DialogInterface dialog, int which) {
		final Infos infos = designer.course.getInfos();
		infos.setName(nameInput.getText().toString());
		infos.setComment(descriptionInput.getText().toString());
		// Spinner positions 0, 1 and 2 give prices 50, 100 and 150. Any other position leaves the
		// existing price unchanged; for example, position 3 keeps whatever price was set before.
		switch (priceSpinner.getSelectedItemPosition()) {
			case 0:
				infos.price = 50;
				break;
			case 1:
				infos.price = 100;
				break;
			case 2:
				infos.price = 150;
				break;
			default:
				break;
		}
		// Positions 0 to 2 map to EASY, MEDIUM and HARD in that order. Any other position,
		// including no selection (-1), keeps the previous difficulty.
		switch (difficultySpinner.getSelectedItemPosition()) {
			case 0:
				infos.difficulty = Infos.Difficulty.EASY;
				break;
			case 1:
				infos.difficulty = Infos.Difficulty.MEDIUM;
				break;
			case 2:
				infos.difficulty = Infos.Difficulty.HARD;
				break;
			default:
				break;
		}
		designer.saveCourse(true);
	}
}
