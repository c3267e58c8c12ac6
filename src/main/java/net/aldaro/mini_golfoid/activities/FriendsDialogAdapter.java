/*
 * Shows each FoundUser from a search as a one-line row in the add-friend dialog. The row's text
 * view is found by the platform id android.R.id.text1, so the given layout must contain that id.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.FoundUser;

class FriendsDialogAdapter extends ArrayAdapter<FoundUser> {
    final FriendsActivity activity;
    int layoutResId;

    public FriendsDialogAdapter(final FriendsActivity activity, Context context, int layoutResId, List<FoundUser> objects) {
        super(context, layoutResId, objects);

        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        if (convertView == null) {
            // Inflated with no parent, so layout params from the row's root element are not
            // applied; a recycled row is reused as it is.
            row = activity.getLayoutInflater().inflate(layoutResId, null);
        } else {
            row = convertView;
        }

        FoundUser name = getItem(position);

        TextView userNameTextView = row.findViewById(android.R.id.text1);
        // Shows name, not key; both are sent when this entry is added.
        userNameTextView.setText(name.name);

        return row;
    }

}
