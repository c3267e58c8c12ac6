package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CoinsResult;

/**
 * Sink for downloadCourse. Every result, null included, is discarded, so failures are silent.
 */
class DownloadIgnoreCallback implements Callback {
	final CourseProductListener parent;
	
	DownloadIgnoreCallback(CourseProductListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(Object result) {
		onDownloadIgnored((CoinsResult) result);
	}
	
	public void onDownloadIgnored(CoinsResult result) {
		// do nothing
	}
}
