/*
 * Expandable list adapter over MyHighScoresActivity's parallel arrays: courseNames gives the
 * groups and scores[g] gives the rows under group g. It reads the arrays on every call, so
 * replacing them in the activity and then notifying the adapter refreshes the list. scores must
 * have at least as many entries as courseNames.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.Date;

import net.aldaro.mini_golfoid.score.ScoreEntry;

/**
 * One group per course name, one child per score of that course, read from the activity's arrays.
 */
class HighScoresListAdapter extends BaseExpandableListAdapter {
	final MyHighScoresActivity activity;

	HighScoresListAdapter(MyHighScoresActivity a) {
		activity = a;
	}

	@Override
	public int getGroupCount() {
		return activity.courseNames.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.scores[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.courseNames[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.scores[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id only has to be unique within its group, so the position is used.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new one is inflated from the platform's one-line expandable
		// item layout only when none is given.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(activity.courseNames[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ScoreEntry se = activity.scores[groupPosition][childPosition];
		((TextView) convertView.findViewById(android.R.id.text1)).setText(se.totalStrokes + " - " + new Date(se.time).toLocaleString());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every score row is selectable, so the activity can react to a tap on it.
		return true;
	}
}
