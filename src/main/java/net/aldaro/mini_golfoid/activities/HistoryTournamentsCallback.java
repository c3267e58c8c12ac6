/*
 * Completes the history-tab load for TournamentsActivity. A ReviewList result has its items
 * wrapped in a HistoryTournamentAdapter and set on historyList, while a null result shows the
 * network error toast.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.ReviewList;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class HistoryTournamentsCallback implements net.aldaro.mini_golfoid.api.Callback {
    final TournamentsActivity activity;

    HistoryTournamentsCallback(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onResult(Object object) {
        onResult((ReviewList) object);
    }

    public void onResult(ReviewList result) {
        if (result != null) {
            HistoryTournamentAdapter historyAdapter = new HistoryTournamentAdapter(activity, activity, R.layout.tournaments_activity_tab_history_list_item, result.items);
            activity.historyList.setAdapter(historyAdapter);
        } else {
            Dialogs.showNetworkErrorToast(activity);
        }

        // Runs on both branches, so the loading dialog closes whether or not the fetch succeeded.
        Dialogs.dismissLoadingDialog(activity);
    }
}
