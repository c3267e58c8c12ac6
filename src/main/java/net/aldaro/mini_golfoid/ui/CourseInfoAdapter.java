/*
 * Binds a list of course info objects to list rows, each showing a name, an icon, and an optional
 * comment, owner line and rating. Instances come only from create, which fixes the row layout. The
 * constructor caches the inflater and the owner-name format string, so getView does no resource
 * lookups per row. getView reuses a recycled row when it gets one and sets the visibility of each
 * optional field in both branches, so a recycled row never keeps a stale value from an earlier
 * course.
 */
package net.aldaro.mini_golfoid.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

public class CourseInfoAdapter extends ArrayAdapter {
    /**
     * Row layout inflated for new rows; create always passes the course list item layout.
     */
    private int          layoutResId;
    private LayoutInflater inflater;
    private String ownerNameFormat;

    /**
     * Private, so create is the only way to build an adapter.
     */
    private CourseInfoAdapter(Context context, int textViewResourceId, List courseInfos) {
        super(context, textViewResourceId, courseInfos);
        this.layoutResId = textViewResourceId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ownerNameFormat = context.getString(R.string.course_info_adapter_list_item_owner_name_format);
    }

    public static CourseInfoAdapter create(Context context, List courseInfos) {
        return new CourseInfoAdapter(context, R.layout.course_info_adapter_list_item, courseInfos);
    }

    /**
     * Fills one row from the item at position. It reuses convertView when the list hands one back,
     * and otherwise inflates a new row without attaching it, because the list attaches the row
     * itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = inflater.inflate(layoutResId, parent, false);
        } else {
            view = convertView;
        }

        TextView name = (TextView) view.findViewById(R.id.course_info_adapter_list_item_name);
        TextView comment = (TextView) view.findViewById(R.id.course_info_adapter_list_item_comment);
        TextView owner = (TextView) view.findViewById(R.id.course_info_adapter_list_item_owner_name);
        ImageView icon = (ImageView) view.findViewById(R.id.course_info_adapter_list_item_icon);
        RatingBar rating = (RatingBar) view.findViewById(R.id.course_info_adapter_list_item_rating);

        // Items are cast to Infos, so the list passed to create must hold only Infos objects;
        // anything else throws ClassCastException here.
        Infos courseInfo = (Infos) getItem(position);

        name.setText(courseInfo.getLocalizedName());

        String comm = courseInfo.getLocalizedComment();
        // A null or empty comment hides the line instead of leaving a blank text view in the row.
        if (comm == null || comm.length() <= 0) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setText(comm);
            comment.setVisibility(View.VISIBLE);
        }
        // Only a null owner name hides the line; an empty name still shows the formatted text.
        if (courseInfo.ownerName != null) {
            owner.setText(String.format(ownerNameFormat, courseInfo.ownerName));
            owner.setVisibility(View.VISIBLE);
        } else {
            owner.setVisibility(View.GONE);
        }
        icon.setImageBitmap(courseInfo.getIcon());
        // A rating of exactly 0 hides the bar, so zero shows as no bar rather than as zero stars.
        if (courseInfo.rating == 0) {
            rating.setVisibility(View.GONE);
        } else {
            rating.setVisibility(View.VISIBLE);
            rating.setRating(courseInfo.rating);
        }


        return view;
    }
}
