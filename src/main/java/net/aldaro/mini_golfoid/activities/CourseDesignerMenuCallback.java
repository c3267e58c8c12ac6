/*
 * Receives the asynchronous result of the activation that CourseDesignerMenuClickListener starts.
 * It reports the result to the activity, which it reaches through that listener.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.ui.Dialogs;

/**
 * Reports the activateCourseDesigner outcome: true shows a done toast, false a network error toast.
 */
class CourseDesignerMenuCallback implements Callback<Boolean> {
    final CourseDesignerMenuClickListener parentListener;

    CourseDesignerMenuCallback(final CourseDesignerMenuClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void handleResult(Boolean result) {
        if (result) {
            Dialogs.showOperationDoneToast(parentListener.activity);
        } else {
            Dialogs.showNetworkErrorToast(parentListener.activity);
        }
        // Runs after either toast, so the activity's buttons are refreshed whether or not
        // activation succeeded.
        parentListener.activity.updateButtons();
    }

    @Override
    public void onResult(Boolean result) {
        handleResult(result);
    }
}
