/*
 * Builds the rows of the global high-score list from CourseRecord items, showing rank, player name
 * and strokes. The row that belongs to this client gets a dark green background. Rows are
 * recycled, so the background is set explicitly in both cases.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.CourseRecord;
import net.aldaro.mini_golfoid_free.R;

class GlobalHighScoresAdapter extends ArrayAdapter {
    final GlobalHighScoresActivity activity;
    public GlobalHighScoresAdapter(GlobalHighScoresActivity gsa, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        activity = gsa;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        
        if (convertView == null) {
            v = activity.getLayoutInflater().inflate(R.layout.global_high_scores_activity_item, null);
        } else {
            v = convertView;
        }
        
        // Items must be CourseRecord objects, since the list given to the constructor is cast row
        // by row.
        CourseRecord cr = (CourseRecord)getItem(position);
        
        TextView tv_rank = (TextView)v.findViewById(R.id.global_high_scores_activity_item_rank);
        TextView tv_name = (TextView)v.findViewById(R.id.global_high_scores_activity_item_player_name);
        TextView tv_strokes = (TextView)v.findViewById(R.id.global_high_scores_activity_item_strokes);
        
        tv_rank.setText(String.valueOf(cr.rank));
        tv_name.setText(cr.playerName);
        tv_strokes.setText(String.valueOf(cr.strokes));
        
        // playerId must be non-null, or equals throws.
        if (cr.playerId.equals(CourseManager.getInstance().getClientId())) {
            v.setBackgroundColor(Color.argb(255, 0, 100, 0));
        } else {
            // Resetting to 0 (transparent) matters because a recycled row may still carry the
            // highlight.
            v.setBackgroundColor(0);
        }
        
        return v;
    }
}
