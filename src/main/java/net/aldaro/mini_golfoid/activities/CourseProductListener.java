package net.aldaro.mini_golfoid.activities;

import java.util.List;

import net.aldaro.mini_golfoid.billing.AsyncResult;
import net.aldaro.mini_golfoid.billing.BillingListener2;
import net.aldaro.mini_golfoid.billing.CourseRef;
import net.aldaro.mini_golfoid.billing.Inventory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.IntBoolPair;
import net.aldaro.mini_golfoid.api.NamePair;

/**
 * Scans the owned billing items. For each "v3_net" item that is missing locally and whose purchase
 * verifies, calls setCoursePublic with an ignored result.
 */
class CourseProductListener implements BillingListener2 {
	final CourseChooserActivity activity;
	
	CourseProductListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AsyncResult asyncResult, Inventory results) {
		if(!asyncResult.hasError()) {
			List<CourseRef> courseRefs = results.getCourseRefs();
			for(CourseRef ref:courseRefs) {
				String k = ref.getName();
				if(k.startsWith("v3_net")) {
					// Drops the first three characters, so "v3_netX" becomes the key "netX".
					k = k.substring(3);
					if(!CourseManager.getInstance().courseExists(k)) {
						NamePair p = new NamePair(ref.getOwner(), ref.getKey());
						IntBoolPair r = CourseManager.getInstance().verifyPurchase(p);
						// A null result or a false flag skips the course.
						if(r!=null && r.flag) {
							CourseManager.getInstance().setCoursePublic(k, false, new DownloadIgnoreCallback(this));
						}
					}
				}
			}
		}
	}
}
