/*
 * Turns a tap on a search result into an add-friend request. The tapped index picks the FoundUser
 * from the dialog's adapter, and that user's key and name are sent.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.FoundUser;

// add dialog list (search results) item clicked
class FriendsAddDialogListener implements DialogInterface.OnClickListener {
    final FriendsActivity activity;
    final FriendsDialogAdapter friendsAdapter;

    FriendsAddDialogListener(FriendsActivity activity, FriendsDialogAdapter friendsAdapter) {
        this.activity = activity;
        this.friendsAdapter = friendsAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FoundUser selected = friendsAdapter.getItem(which);

        CourseManager.getInstance().addFriend(selected.key, selected.name, new FriendsAddCallback(this, selected));

        // Removes dialog 3, the id FriendsSearchCallback rebuilds for each search, right after
        // sending the request and without waiting for its result.
        activity.removeDialog(3);
    }

}
