/*
 * Binds CourseStats entries to rows of the course designer statistics list and inflates a row only
 * when the list offers none to recycle. CourseDesignerStatisticsCallback builds it from the items
 * of the loaded page.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.CourseStats;
import net.aldaro.mini_golfoid_free.R;

/**
 * Shows CourseStats rows: the course name, the download count and the play count.
 */
class CourseStatisticsAdapter extends ArrayAdapter<CourseStats> {
    final CourseDesignerStatisticsActivity activity;
    private LayoutInflater inflater;
    private int layoutResId;

    /**
     * ArrayAdapter keeps the given list as its backing data, and the same layout id is used for
     * every row.
     */
    CourseStatisticsAdapter(final CourseDesignerStatisticsActivity activity, Context context, int layoutId, List<CourseStats> scores) {
        super(context, layoutId, scores);

        this.activity = activity;
        layoutResId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Inflated against the parent without attaching, because the list attaches the row
            // itself.
            view = inflater.inflate(layoutResId, parent, false);
        } else {
            view = convertView;
        }

        TextView courseNameField = view.findViewById(R.id.course_designer_statistics_activity_course_stat_item_course_name);

        TextView totalDownloadCountField = view.findViewById(R.id.course_designer_statistics_activity_course_stat_item_total_download_count);
        TextView totalPlayCountField = view.findViewById(R.id.course_designer_statistics_activity_course_stat_item_total_play_count);

        CourseStats scoreEntry = getItem(position);
        courseNameField.setText(scoreEntry.courseName);

        // The counts are converted with String.valueOf because an int passed straight to setText
        // would be taken as a string resource id.
        totalDownloadCountField.setText(String.valueOf(scoreEntry.downloadCount));
        totalPlayCountField.setText(String.valueOf(scoreEntry.playCount));

        return view;
    }
}
