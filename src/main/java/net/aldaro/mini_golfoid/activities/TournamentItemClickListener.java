/*
 * Handles taps on the tournament list: a finished SavedGame only gets an already-played toast. An
 * unfinished one is checked against the player's coins before a dialog opens.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.SavedGame;
import net.aldaro.mini_golfoid_free.R;

class TournamentItemClickListener implements AdapterView.OnItemClickListener {
    final TournamentsActivity activity;

    TournamentItemClickListener(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SavedGame item = (SavedGame) adapterView.getAdapter().getItem(position);

        if (!item.finished) {
            // The item's strokes field serves as the entry price; with coins at 10, a price of 10
            // passes and a price of 11 shows dialog 3.
            int tournamentPrice = item.strokes;

            int coins = CourseManager.getInstance().getCoins();
            if (tournamentPrice > coins) {
                activity.showDialog(3);
            } else {
                // Stored before dialog 2 opens; TournamentStartDialogListener reads this field.
                activity.selectedTournament = item;
                activity.showDialog(2);
            }
        } else {
            Toast.makeText(activity, R.string.tournaments_activity_error_already_played, Toast.LENGTH_SHORT).show();
        }
    }
}
