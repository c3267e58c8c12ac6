/*
 * Runnable that sets MenuActivity's loadingDialog progress to the percentage of items done.
 */
package net.aldaro.mini_golfoid.activities;

class ProgressUpdater implements Runnable {
	final MenuActivity activity;
	final int current, total;

	ProgressUpdater(MenuActivity activity, int current, int total) {
		this.activity = activity;
		this.current = current;
		this.total = total;
	}

	@Override
	public void run() {
		// current is zero-based, so with total 4, current 0 gives 25 and current 3 gives 100.
		// Integer division rounds down, and total must be nonzero.
		int progress = (current + 1) * 100 / total;
		activity.loadingDialog.setProgress(progress);
	}
}
