/*
 * Shows an "invitation sent" toast when an invite succeeds.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid_free.R;

class FriendsInviteCallback implements Callback<Boolean> {
    final FriendsInviteDialogListener parentListener;

    FriendsInviteCallback(final FriendsInviteDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(Boolean result) {
        handleInviteResult(result);
    }

    public void handleInviteResult(Boolean result) {
        // Only success gives feedback; a false or null result produces no toast or error message.
        if (result != null && result) {
            Toast.makeText(parentListener.activity, R.string.friends_activity_invitation_sent, Toast.LENGTH_SHORT).show();
        }
    }

}
