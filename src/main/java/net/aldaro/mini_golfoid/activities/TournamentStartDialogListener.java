/*
 * Dialog confirmation that starts a tournament round. The shared PlayerState from CourseManager is
 * reset, marked TOURNAMENT and given the selected tournament's id and name, and then
 * CourseChooserActivity opens. It reads activity.selectedTournament, so that field must be set
 * before this dialog is shown.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PlayerState;

class TournamentStartDialogListener implements DialogInterface.OnClickListener {
    final TournamentsActivity activity;

    TournamentStartDialogListener(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerState playerState = CourseManager.getInstance().getNotifier();
        // Reset runs before the setters, so it cannot wipe the values written next.
        playerState.reset();
        playerState.setState(ChallengeType.TOURNAMENT);
        playerState.setId(activity.selectedTournament.id);
        playerState.setName(activity.selectedTournament.name);
        // The tournament's course (key "b" of the open list, held in name): the chooser opens it.
        playerState.setCourseId(activity.selectedTournament.name);

        Intent intent = new Intent(activity, CourseChooserActivity.class);
        activity.startActivity(intent);
    }
}
