/*
 * Builds each row of a closed tournament ranking: a 1-based rank taken from the list position, the
 * player name (red in the first row) and a score text. The score text is filled from a format
 * string with the score, whole seconds and tenths. The format string is read once when the adapter
 * is built.
 */
package net.aldaro.mini_golfoid.activities;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.ScoreEntry;
import net.aldaro.mini_golfoid_free.R;

class ClosedTournamentRankingAdapter extends ArrayAdapter {
	final ClosedTournamentDetailsActivity activity;
	int layoutResource;
	String scoreFormat;
	
	public ClosedTournamentRankingAdapter(ClosedTournamentDetailsActivity activity, android.content.Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.activity=activity;
		layoutResource=textViewResourceId;
		
		// Loaded once here rather than on every getView call.
		scoreFormat=activity.getString(R.string.closed_tournament_details_activity_list_item_score_format);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			convertView=activity.getLayoutInflater().inflate(layoutResource, null);
		}

		TextView rank = (TextView) convertView.findViewById(R.id.closed_tournament_details_activity_list_item_rank);
		TextView playerName = (TextView) convertView.findViewById(R.id.closed_tournament_details_activity_list_item_player_name);
		TextView score = (TextView) convertView.findViewById(R.id.closed_tournament_details_activity_list_item_score);

		ScoreEntry scoreEntry=(ScoreEntry) getItem(position);
		
		// The rank comes only from the position, so it is correct only if the scores list is
		// already in ranking order; position 0 shows "1".
		rank.setText(String.valueOf(position+1));

		// The else branch sets a plain string, which replaces any red span left on a recycled row.
		if (position==0) {
			SpannableString ss = new SpannableString(scoreEntry.playerName);
			ss.setSpan(new ForegroundColorSpan(Color.RED), 0, ss.length(), 0);
			playerName.setText(ss);
		} else {
			playerName.setText(scoreEntry.playerName);
		}
		
		// time is in milliseconds: whole seconds and tenths
		int seconds=(int) (scoreEntry.time/1000L);
		// The int cast applies to time before % and /. For example, 12345 ms gives 12345 / 1000 =
		// 12 seconds and 12345 % 1000 / 100 = 3 tenths, shown as 12 and 3.
		int tenths=(int) scoreEntry.time%1000/100;
		score.setText(String.format(scoreFormat, Integer.valueOf(scoreEntry.score), Integer.valueOf(seconds), Integer.valueOf(tenths)));
		
		return convertView;
	}
}
