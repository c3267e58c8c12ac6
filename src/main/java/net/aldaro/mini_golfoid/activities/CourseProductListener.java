package net.aldaro.mini_golfoid.activities;

import java.util.List;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.InventoryListener;
import net.aldaro.mini_golfoid.billing.CourseRef;
import net.aldaro.mini_golfoid.billing.Inventory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.IntBoolPair;
import net.aldaro.mini_golfoid.api.NamePair;

/**
 * Scans the owned billing items. For each "v3_net" item that is missing locally and whose purchase
 * verifies, calls downloadCourse with an ignored result.
 */
class CourseProductListener implements InventoryListener {
	final CourseChooserActivity activity;
	
	CourseProductListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInventoryLoaded(AsyncResult asyncResult, final Inventory results) {
		// the owned courses have been read, so no purchase check is pending any more
		activity.pendingPurchase = false;
		if(!asyncResult.isFailure()) {
			// The server is asked off the UI thread.
			new Thread() { public void run() {
			List<CourseRef> courseRefs = results.getCourseRefs();
			for(CourseRef ref:courseRefs) {
				String k = ref.getSku();
				if(k.startsWith("v3_net")) {
					// Drops the first three characters, so "v3_netX" becomes the key "netX".
					k = k.substring(3);
					if(!CourseManager.getInstance().courseExists(k)) {
						NamePair p = new NamePair(ref.getPurchaseData(), ref.getSignature());
						IntBoolPair r = CourseManager.getInstance().verifyPurchase(p);
						// A null result or a false flag skips the course.
						if(r!=null && r.verified) {
							CourseManager.getInstance().downloadCourse(k, false, new DownloadIgnoreCallback(CourseProductListener.this));
						}
					}
				}
			}
			}}.start();
		}
	}
}
