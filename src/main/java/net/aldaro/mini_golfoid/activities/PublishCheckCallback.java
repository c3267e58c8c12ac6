package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.ui.Dialogs;

class PublishCheckCallback implements Callback
{
	private final CheckPublishedClickListener parent;

	PublishCheckCallback(CheckPublishedClickListener parent) {
		this.parent = parent;
	}

	public void onPublishCheck(Boolean entitlement) {
		// False shows a network error toast; dialog 6 opens only once the server has unlocked the
		// designer. A null result throws on unboxing.
		if (!entitlement.booleanValue()) {
			Dialogs.showNetworkErrorToast(parent.designer);
		} else if (CourseManager.getInstance().hasCourseDesigner()) {
			parent.designer.showDialog(6);
		}
	}

    @Override
    public void onResult(Object result) {
        // The result must be a Boolean or the cast throws.
        onPublishCheck((Boolean)result);
    }
}
