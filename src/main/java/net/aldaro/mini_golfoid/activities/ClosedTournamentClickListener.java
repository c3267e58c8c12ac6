/*
 * Item handler for a tournaments list: the tapped row is read from the adapter as CourseDetails,
 * and its id is put under the extra key closed_tournament_key when ClosedTournamentDetailsActivity
 * starts.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.api.CourseDetails;

class ClosedTournamentClickListener implements AdapterView.OnItemClickListener {
    final TournamentsActivity activity;

    ClosedTournamentClickListener(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        CourseDetails item = (CourseDetails) adapterView.getAdapter().getItem(position);

        Intent intent = new Intent(activity, ClosedTournamentDetailsActivity.class);
        intent.putExtra("closed_tournament_key", item.id);
        activity.startActivity(intent);
    }
}
