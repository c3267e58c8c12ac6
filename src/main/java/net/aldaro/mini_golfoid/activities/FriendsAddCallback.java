/*
 * Reports the result of adding a found user as a friend, reaching the friends activity through the
 * listener that sent the request. The friend is kept so that its name can appear in the success
 * message.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.FoundUser;
import net.aldaro.mini_golfoid_free.R;

class FriendsAddCallback implements Callback<Boolean> {
    final FriendsAddDialogListener parentListener;
    final FoundUser friend;

    FriendsAddCallback(final FriendsAddDialogListener parentListener, final FoundUser friend) {
        this.parentListener = parentListener;
        this.friend = friend;
    }

    @Override
    public void onResult(Boolean result) {
        handleAddResult(result);
    }

    public void handleAddResult(Boolean result) {
        // Null counts as failure, just like false. Only success refreshes the friends list;
        // failure shows a "not added" toast.
        if (result != null && result) {
            // friend.name fills the placeholder in the format string.
            String message = String.format(parentListener.activity.getString(R.string.friends_activity_friend_added), friend.name);
            Toast.makeText(parentListener.activity, message, Toast.LENGTH_SHORT).show();
            parentListener.activity.refreshList(); // refresh all
        } else {
            Toast.makeText(parentListener.activity, R.string.friends_activity_friend_not_added, Toast.LENGTH_SHORT).show();
        }
    }
}
