/*
 * Builds each row of the challenge history list from a CourseInfo entry: opponent name, course
 * name and the stake formatted by CourseManager.formatCoins. The row background is colored by the
 * entry's state. Rows are inflated from the layout id given to the constructor, or reused when the
 * list passes one back.
 */
package net.aldaro.mini_golfoid.activities;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.CourseInfo;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid_free.R;

class ChallengeHistoryAdapter extends ArrayAdapter {
	final ChallengesActivity activity;
	/**
	 * The same layout id that is handed to ArrayAdapter, kept here for inflation in getView.
	 */
	int layoutResource;
	
	public ChallengeHistoryAdapter(ChallengesActivity activity, android.content.Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.activity=activity;
		layoutResource=textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated only when no recycled one is offered; a recycled row has the same
		// child ids, so the lookups below work on both.
		if (convertView==null) {
			convertView=activity.getLayoutInflater().inflate(layoutResource, null);
		}

		TextView opponentName = (TextView) convertView.findViewById(R.id.challenges_activity_tab_history_list_item_opponent_name);
		TextView courseName = (TextView) convertView.findViewById(R.id.challenges_activity_tab_history_list_item_course_name);
		TextView stake = (TextView) convertView.findViewById(R.id.challenges_activity_tab_history_list_item_stake);

		int color;

		CourseInfo p=(CourseInfo) getItem(position);
		// Every branch assigns a color, and the default 0 is transparent, so a recycled row never
		// keeps the background of the entry it showed before.
		switch(p.state){
		case WON: color=-16744448; break;
		case LOST: color=-8388608; break;
		case CANCELED: color=Color.GRAY; break;
		default: color=0; break;
		}
			
		convertView.setBackgroundColor(color);
		
		opponentName.setText(p.opponentName);
		courseName.setText(p.courseName);
		// The stake text comes from CourseManager's coin formatting rather than the raw number.
		stake.setText(CourseManager.getInstance().formatCoins(p.stake));
		
		return convertView;
	}
}
