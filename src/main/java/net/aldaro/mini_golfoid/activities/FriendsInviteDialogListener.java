/*
 * Sends an invitation for the name typed in the invite dialog, and FriendsInviteCallback reports
 * the result.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import net.aldaro.mini_golfoid.api.CourseManager;

// invite dialog button clicked
class FriendsInviteDialogListener implements DialogInterface.OnClickListener {
    final FriendsActivity activity;
    final EditText nameField;

    FriendsInviteDialogListener(FriendsActivity activity, EditText nameField) {
        this.activity = activity;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text goes to sendInvitation exactly as typed, with no trimming or empty check here.
        String name = nameField.getText().toString();

        CourseManager.getInstance().sendInvitation(name, new FriendsInviteCallback(this));
    }

}
