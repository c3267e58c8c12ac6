/*
 * Hides the activity's busy indicator when the friend list load returns, and redraws the list on
 * success.
 */
package net.aldaro.mini_golfoid.activities;

import java.util.List;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.StringPair;

class FriendsLoadCallback implements Callback<List<StringPair>> {
    final FriendsActivity activity;

    FriendsLoadCallback(final FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<StringPair> result) {
        handleList(result);
    }

    public void handleList(List<StringPair> friendsList) {
        // Hidden before the null check, so the indicator stops on failure too; the returned list
        // itself is never passed to refreshList.
        activity.setProgressBarIndeterminateVisibility(false);
        if (friendsList != null) {
            activity.refreshList();
        }
    }
}
