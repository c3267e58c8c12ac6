/*
 * Takes the users found by a name search, stores them on the activity and shows them in dialog 3.
 * That is the same id FriendsAddDialogListener removes after a pick.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.FriendList;
import net.aldaro.mini_golfoid_free.R;

class FriendsSearchCallback implements Callback<FriendList> {
    final FriendsSearchDialogListener parentListener;

    FriendsSearchCallback(final FriendsSearchDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(FriendList result) {
        handleSearchResult(result);
    }

    public void handleSearchResult(FriendList friendList) {
        // Null and an empty list are both reported as "no result"; in that case searchResults
        // keeps its previous value.
        if (friendList != null && friendList.friends.size() != 0) {
            parentListener.activity.searchResults = friendList;
            // Built again, so a cancelled pick does not leave the old results in it.
            parentListener.activity.removeDialog(3);
            parentListener.activity.showDialog(3);
        } else {
            Toast.makeText(parentListener.activity, R.string.friends_activity_search_no_result, Toast.LENGTH_SHORT).show();
        }
    }

}
