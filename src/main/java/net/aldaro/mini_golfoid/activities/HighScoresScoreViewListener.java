/*
 * Tap handler on the scorecard in MyHighScoresActivity; it sets the container to GONE, so the
 * container takes no space, before making listView visible.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.views.TapListener;

/**
 * A tap on the scorecard brings the list back in its place.
 */
class HighScoresScoreViewListener implements TapListener {
	final MyHighScoresActivity activity;

	HighScoresScoreViewListener(MyHighScoresActivity a) {
		activity = a;
	}

	@Override
	public void onTap() {
		activity.scoreViewContainer.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}
}
