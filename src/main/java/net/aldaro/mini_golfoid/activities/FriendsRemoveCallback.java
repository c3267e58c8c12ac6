/*
 * Refreshes the friends list after a remove request returns.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;

class FriendsRemoveCallback implements Callback<Boolean> {
    final FriendsRemoveDialogListener parentListener;

    FriendsRemoveCallback(final FriendsRemoveDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(Boolean result) {
        handleRemoveResult(result);
    }

    public void handleRemoveResult(Boolean result) {
        // The result is not checked, so the list is refreshed whether removal succeeded, failed or
        // came back null.
        parentListener.activity.refreshList();
    }

}
