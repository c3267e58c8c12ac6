/*
 * Starts a user search with the text typed in the search dialog; FriendsSearchCallback then shows
 * the matches or a "no result" toast.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import net.aldaro.mini_golfoid.api.CourseManager;

// search dialog button clicked
class FriendsSearchDialogListener implements DialogInterface.OnClickListener {
    final FriendsActivity activity;
    final EditText nameField;

    FriendsSearchDialogListener(FriendsActivity activity, EditText nameField) {
        this.activity = activity;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is sent exactly as typed, so an empty field still starts a search.
        String search = nameField.getText().toString();

        CourseManager.getInstance().searchUsers(search, new FriendsSearchCallback(this));
    }

}
