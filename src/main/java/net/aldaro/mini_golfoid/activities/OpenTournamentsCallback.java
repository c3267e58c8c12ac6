/*
 * Completes the open-tab load for TournamentsActivity. An AchievementList result has its items
 * wrapped in an OpenTournamentAdapter and set on openList, while a null result shows the network
 * error toast.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.AchievementList;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class OpenTournamentsCallback implements net.aldaro.mini_golfoid.api.Callback {
    final TournamentsActivity activity;

    OpenTournamentsCallback(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onResult(Object object) {
        onResult((AchievementList) object);
    }

    public void onResult(AchievementList result) {
        if (result != null) {
            OpenTournamentAdapter openAdapter = new OpenTournamentAdapter(activity, activity, R.layout.tournaments_activity_tab_open_list_item, result.items);
            activity.openList.setAdapter(openAdapter);
        } else {
            Dialogs.showNetworkErrorToast(activity);
        }

        // Runs on both branches, so the loading dialog closes whether or not the fetch succeeded.
        Dialogs.dismissLoadingDialog(activity);
    }
}
