package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

// friend action dialog item clicked
class FriendsRemoveDialogListener implements DialogInterface.OnClickListener {
    final FriendsActivity activity;

    FriendsRemoveDialogListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 challenges the friend; any other index sends the remove request with the
        // pair's first value.
        if (which == 0) {
            activity.challengeFriend(activity.selectedFriend);
        } else {
            CourseManager.getInstance().removeFriend(activity.selectedFriend.getFirst(), new FriendsRemoveCallback(this));
        }
        // Dismissed after either choice, so the menu closes whichever item was picked.
        dialog.dismiss();
    }
}
