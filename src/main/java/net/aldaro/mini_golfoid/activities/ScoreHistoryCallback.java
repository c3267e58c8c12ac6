/*
 * Fills MyScoresActivity from an AchievementResult: the rank, prefixed with #, and the stroke
 * count go to the best-score views. The scores list feeds both the history adapter and
 * totalStrokesGraph, and dataView is then revealed. A null result shows the network error toast
 * instead.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid_free.R;

class ScoreHistoryCallback implements net.aldaro.mini_golfoid.api.Callback {

	final MyScoresActivity activity;

	ScoreHistoryCallback(MyScoresActivity a) {
		activity = a;
	}

	@Override
	public void onResult(Object object) {
		onResult((net.aldaro.mini_golfoid.api.AchievementResult)object);
	}

	public void onResult(net.aldaro.mini_golfoid.api.AchievementResult result) {
		if (result != null) {
			activity.bssRankView.setText("#" + result.rank);
			activity.bssDetailsView.setText(result.strokes + " " + activity.getString(R.string.my_scores_activity_strokes));

			ScoreHistoryAdapter historyAdapter = new ScoreHistoryAdapter(activity, activity, R.layout.my_scores_activity_history_item, result.scores);
			activity.historyList.setAdapter(historyAdapter);
			activity.dataView.setVisibility(View.VISIBLE);

			activity.totalStrokesGraph.setScores(result.scores);

		} else {
			net.aldaro.mini_golfoid.ui.Dialogs.showNetworkErrorToast(activity);
		}

		// Runs on both branches, so the progress view goes away after a reply either way.
		activity.progressView.setVisibility(View.GONE);
	}

}
