/*
 * Dialog button handler that takes the user from the designer to the coin store screen.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

class DesignerGetCoinsClickListener implements DialogInterface.OnClickListener
{
	private final CourseDesignerActivity designer;

	DesignerGetCoinsClickListener(CourseDesignerActivity activity) {
		designer = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Saves the course first, passing false, and only then starts GetCoinsActivity on top of
		// the designer.
		designer.saveCourse(false);
		Intent intent = new Intent(designer, GetCoinsActivity.class);
		designer.startActivity(intent);
	}
}
