/*
 * Dialog button handler whose only action is calling the designer's deleteHole.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class ReturnToMenuClickListener implements DialogInterface.OnClickListener
{
	private final CourseDesignerActivity designer;

	ReturnToMenuClickListener(CourseDesignerActivity activity) {
		designer = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Which button was pressed is ignored.
		designer.deleteHole();
	}
}
