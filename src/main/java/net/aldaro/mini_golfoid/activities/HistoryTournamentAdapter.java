/*
 * Adapter for the tournament history list, showing each CourseDetails row with its underlined
 * local end date, course name and three prize lines built from one format string. Row views are
 * inflated from the layout id given to the constructor, or reused when the list passes a recycled
 * view back.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.aldaro.mini_golfoid.api.CourseDetails;
import net.aldaro.mini_golfoid_free.R;

class HistoryTournamentAdapter extends ArrayAdapter {
    final TournamentsActivity activity;

    int layoutId;

    String prizeFormat;

    public HistoryTournamentAdapter(TournamentsActivity a, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);

        activity = a;
        layoutId = textViewResourceId;
        // Read once here rather than per row; the format receives, in order, the rank 1 to 3, the
        // prize name and the prize coins.
        prizeFormat = activity.getString(R.string.tournaments_activity_tab_history_prize_format);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            LayoutInflater li = activity.getLayoutInflater();
            // Inflated with no parent, so the row is not attached here; the list attaches the
            // returned view itself.
            v = li.inflate(layoutId, null);
        } else {
            v = convertView;
        }

        TextView endDate = (TextView) v.findViewById(R.id.tournaments_activity_tab_history_list_item_end_date);
        TextView courseName = (TextView) v.findViewById(R.id.tournaments_activity_tab_history_list_item_course_name);
        TextView prize1 = (TextView) v.findViewById(R.id.tournaments_activity_tab_history_list_item_prize1);
        TextView prize2 = (TextView) v.findViewById(R.id.tournaments_activity_tab_history_list_item_prize2);
        TextView prize3 = (TextView) v.findViewById(R.id.tournaments_activity_tab_history_list_item_prize3);

        CourseDetails item = (CourseDetails) getItem(position);

        // endDate is taken as epoch milliseconds, and the underline span covers the whole string,
        // from 0 to its length.
        SpannableString content = new SpannableString(new Date(item.endDate).toLocaleString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        endDate.setText(content);
        courseName.setText(item.courseName);

        prize1.setText(String.format(prizeFormat, 1, item.prize1Name, item.prize1Coins));
        prize2.setText(String.format(prizeFormat, 2, item.prize2Name, item.prize2Coins));
        prize3.setText(String.format(prizeFormat, 3, item.prize3Name, item.prize3Coins));

        return v;
    }
}
