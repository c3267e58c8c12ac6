/*
 * Adapter for the score history list on MyScoresActivity. Each Achievement row shows its date in
 * local format and its total strokes and total duration as plain numbers, and a recycled row view
 * is reused when the list supplies one.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.Achievement;
import net.aldaro.mini_golfoid_free.R;

class ScoreHistoryAdapter extends ArrayAdapter{
	final MyScoresActivity activity;

	public ScoreHistoryAdapter(MyScoresActivity a, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);

		activity = a;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if(convertView == null) {
			LayoutInflater li = activity.getLayoutInflater();
			// The layout is fixed here, so the textViewResourceId passed to the constructor does
			// not choose the row layout.
			v = li.inflate(R.layout.my_scores_activity_history_item, null);
		} else {
			v = convertView;
		}

		Achievement item = (Achievement) getItem(position);

		TextView date = (TextView) v.findViewById(R.id.my_scores_activity_history_item_date);
		TextView totalStrokes = (TextView) v.findViewById(R.id.my_scores_activity_history_item_total_strokes);
		TextView totalDuration = (TextView) v.findViewById(R.id.my_scores_activity_history_item_total_duration);

		date.setText(item.date.toLocaleString());
		totalStrokes.setText(String.valueOf(item.totalStrokes));
		// totalDuration is shown as its raw number, with no unit conversion.
		totalDuration.setText(String.valueOf(item.totalDuration));

		return v;
	}
}
