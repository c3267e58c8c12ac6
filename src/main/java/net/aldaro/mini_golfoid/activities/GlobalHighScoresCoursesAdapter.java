/*
 * Spinner adapter for the high-score course picker. Both the closed spinner view and each
 * drop-down row start from the ArrayAdapter default, then have their text replaced. Position 0
 * shows the coins-left label, and every other position shows the localized name of its Infos item.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

class GlobalHighScoresCoursesAdapter extends ArrayAdapter {
    final GlobalHighScoresActivity activity;
    public GlobalHighScoresCoursesAdapter(GlobalHighScoresActivity gsa, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        activity = gsa;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView)v.findViewById(android.R.id.text1);
        
        // The item at position 0 is a placeholder whose own text is never shown; this matches the
        // course listener's coins_left choice for that position.
        if (position == 0) {
            tv.setText(R.string.global_high_scores_activity_coins_left);
        } else {
            // Items after position 0 must be Infos, or the cast throws.
            Infos ci = (Infos)getItem(position);
            tv.setText(ci.getLocalizedName());
        }
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView)v.findViewById(android.R.id.text1);
        
        if (position == 0) {
            tv.setText(R.string.global_high_scores_activity_coins_left);
        } else {
            Infos ci = (Infos)getItem(position);
            tv.setText(ci.getLocalizedName());
        }
        return v;
    }
}
