/*
 * Fills the closed tournament details screen when its data arrives. On success it shows the
 * underlined course name, end date, entry fee and three prizes, and installs a ranking adapter
 * over the scores. A null result shows a network error toast instead. The loading dialog is
 * dismissed in both cases.
 */
package net.aldaro.mini_golfoid.activities;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import java.util.Date;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.ClosedTournamentDetails;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class ClosedTournamentDetailsResultCallback implements Callback {
	final ClosedTournamentDetailsActivity activity;

	ClosedTournamentDetailsResultCallback(ClosedTournamentDetailsActivity closedTournamentDetailsActivity) {
		activity = closedTournamentDetailsActivity;
	}

	@Override
	public void onResult(Object result) {
		onClosedTournamentLoaded((ClosedTournamentDetails) result);
	}

	public void onClosedTournamentLoaded(ClosedTournamentDetails details) {
		if(details!=null){
			SpannableString ss;
			ss=new SpannableString(details.courseName);
			// The span runs from 0 to the full length, so the whole course name is underlined.
			ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
			activity.courseName.setText(ss);
			// endDate holds milliseconds since the epoch and is shown in the device locale's
			// format.
			activity.endDate.setText(new Date(details.endDate).toLocaleString());
			activity.entryFee.setText(String.format(activity.entryFeeFormat, Integer.valueOf(details.entryFee)));
			// The prizes format takes three integers in order: first, second, third.
			activity.prizes.setText(String.format(activity.prizesFormat, Integer.valueOf(details.firstPrize), Integer.valueOf(details.secondPrize), Integer.valueOf(details.thirdPrize)));
			// The activity is passed twice: once as the owning activity used for inflation and
			// strings, and once as the adapter's Context.
			ClosedTournamentRankingAdapter adapter=new ClosedTournamentRankingAdapter(activity, activity, R.layout.closed_tournament_details_activity_list_item, details.scores);
			activity.setListAdapter(adapter);

		}else{
			activity.showToast(R.string.closed_tournament_details_activity_error_network);
		}
		// Runs after both branches, so the loading dialog closes whether or not the load
		// succeeded.
		Dialogs.dismissLoadingDialog(activity);
	}
}
