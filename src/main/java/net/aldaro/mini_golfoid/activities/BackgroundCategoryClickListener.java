/*
 * Opens the designer's element browser for the category the user picked from a dialog list.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.course.Element;

class BackgroundCategoryClickListener implements DialogInterface.OnClickListener
{
	private final CourseDesignerActivity designer;

	BackgroundCategoryClickListener(CourseDesignerActivity activity) {
		designer = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The clicked index is used directly as a position in Element.Category values, so the list
		// must follow that enum's order.
		designer.showElementBrowser(Element.Category.values()[which]);
	}
}
