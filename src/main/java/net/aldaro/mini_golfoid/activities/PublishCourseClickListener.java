/*
 * Handles the publish dialog's buttons. The positive button serializes the course to JSON, renders
 * a 480 by 320 thumbnail of the first hole and publishes both. The neutral button unpublishes the
 * course by its info id. Both report through one result callback created for the designer.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.CheckBox;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid.views.ElementRenderer;

import org.json.JSONException;

class PublishCourseClickListener implements DialogInterface.OnClickListener {
	private final CourseDesignerActivity designer;
	private final CheckBox resetScoresCheckBox;

	PublishCourseClickListener(CourseDesignerActivity activity, CheckBox resetScoresCheckBox) {
		this.designer = activity;
		this.resetScoresCheckBox = resetScoresCheckBox;
	}

	public void onClick(DialogInterface dialog, int which) {
		Callback callback = Dialogs.createResultCallback(designer);
		CourseManager courseManager = CourseManager.getInstance();
		// Any other button, such as the negative one, does nothing beyond creating the callback.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// If toJson throws, ser_course stays null and is still passed to publishCourse.
				String ser_course = null;
				try {
					ser_course = designer.course.toJson().toString();
				} catch (JSONException e) {
					// ignore it and continue with a null course
				}

				// get(0) needs at least one hole; an empty hole list throws here.
				Element rootElement = designer.course.getHoles().get(0);

				ElementRenderer er = new ElementRenderer();
				Bitmap thumbnail = er.renderThumbnail(rootElement, 480, 320);

				// The reset-scores checkbox is sent along; results go to the shared dialog callback.
				courseManager.publishCourse(ser_course, resetScoresCheckBox.isChecked(), thumbnail, callback);
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				courseManager.unpublishCourse(designer.course.getInfos().id, callback);
				break;
		}
	}
}
