/*
 * Starts course designer activation from a dialog button and passes itself to the callback, so the
 * result reaches the same activity later.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

/**
 * Handles a dialog button by calling activateCourseDesigner; the button index is ignored.
 */
class CourseDesignerMenuClickListener implements android.content.DialogInterface.OnClickListener {
    final CourseDesignerMenuActivity activity;

    CourseDesignerMenuClickListener(final CourseDesignerMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is not returned here; CourseDesignerMenuCallback handles it once it arrives.
        CourseManager.getInstance().activateCourseDesigner(new CourseDesignerMenuCallback(this));
    }
}
