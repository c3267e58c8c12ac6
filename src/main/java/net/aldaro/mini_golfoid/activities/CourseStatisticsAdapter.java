package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.ScoreEntry2;
import net.aldaro.mini_golfoid_free.R;

/**
 * Reuses ScoreEntry2 fields for course statistics: playerName holds the course name, score the
 * download count, rank the play count.
 */
class CourseStatisticsAdapter extends ArrayAdapter<ScoreEntry2> {
    final CourseDesignerStatisticsActivity activity;
    private LayoutInflater inflater;
    private int layoutResId;

    CourseStatisticsAdapter(final CourseDesignerStatisticsActivity activity, Context context, int layoutId, List<ScoreEntry2> scores) {
        super(context, layoutId, scores);

        this.activity = activity;
        layoutResId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // attachToRoot is false so the list attaches the row itself while the parent still
            // supplies layout params.
            view = inflater.inflate(layoutResId, parent, false);
        } else {
            // A recycled row is rebound fully below, so no field keeps a value from its previous
            // item.
            view = convertView;
        }

        TextView courseNameField = view.findViewById(R.id.course_designer_statistics_activity_course_stat_item_course_name);

        TextView totalDownloadCountField = view.findViewById(R.id.course_designer_statistics_activity_course_stat_item_total_download_count);
        TextView totalPlayCountField = view.findViewById(R.id.course_designer_statistics_activity_course_stat_item_total_play_count);

        ScoreEntry2 scoreEntry = getItem(position);
        courseNameField.setText(scoreEntry.playerName);

        totalDownloadCountField.setText(String.valueOf(scoreEntry.score));
        totalPlayCountField.setText(String.valueOf(scoreEntry.rank));

        return view;
    }
}
