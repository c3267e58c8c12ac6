/*
 * Builds each row of the open challenges list from a Challenge: opponent name, course name and the
 * stake formatted by CourseManager.formatCoins. Highlighted challenges get a blue background. Rows
 * are inflated from the layout id given to the constructor, or reused when the list passes one
 * back.
 */
package net.aldaro.mini_golfoid.activities;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.Challenge;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid_free.R;

class OpenedChallengeAdapter extends ArrayAdapter {
	final ChallengesActivity activity;
	int layoutResource;
	
	public OpenedChallengeAdapter(ChallengesActivity activity, android.content.Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.activity=activity;
		layoutResource=textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a missing row is inflated; recycled rows keep the same child ids used by the
		// lookups below.
		if (convertView==null) {
			convertView=activity.getLayoutInflater().inflate(layoutResource, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.challenges_activity_tab_opened_list_item_name);
		TextView course = (TextView) convertView.findViewById(R.id.challenges_activity_tab_opened_list_item_course);
		TextView stake = (TextView) convertView.findViewById(R.id.challenges_activity_tab_opened_list_item_stake);

		Challenge p=(Challenge) getItem(position);
		// Both branches set the background, and 0 is transparent, so a recycled row does not stay
		// blue for a challenge that is not highlighted.
		if (p.highlighted) {
			convertView.setBackgroundColor(Color.BLUE);
		} else {
			convertView.setBackgroundColor(0);
		}

		name.setText(p.opponentName);
		course.setText(p.courseName);
		stake.setText(CourseManager.getInstance().formatCoins(p.stake));
		
		return convertView;
	}
}
