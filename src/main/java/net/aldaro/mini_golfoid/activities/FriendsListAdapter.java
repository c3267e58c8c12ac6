/*
 * Binds friend pairs to rows of the friends list, showing each pair's second value as the user
 * name. The icon drawable is loaded once in the constructor, and every row gets that same icon.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.StringPair;
import net.aldaro.mini_golfoid_free.R;

class FriendsListAdapter extends ArrayAdapter<StringPair> {
    final FriendsActivity activity;
    int layoutResId;
    Drawable defaultIcon;

    public FriendsListAdapter(final FriendsActivity activity, Context context, int layoutResId, List<StringPair> objects) {
        super(context, layoutResId, objects);

        this.activity = activity;
        this.layoutResId = layoutResId;

        Resources resources = context.getResources();
        defaultIcon = resources.getDrawable(R.drawable.friend_icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        if (convertView == null) {
            // Inflated with no parent, and reused as it is when the list recycles a row.
            row = activity.getLayoutInflater().inflate(layoutResId, null);
        } else {
            row = convertView;
        }

        StringPair name = getItem(position);

        TextView userNameTextView = row.findViewById(R.id.friends_activity_list_item_user_name);
        // Only the second value is shown; the first value is what FriendsRemoveDialogListener
        // sends when removing a friend.
        userNameTextView.setText(name.getSecond());
        // Set on every bind, recycled rows included, so every row shows the default icon.
        row.findViewById(R.id.friends_activity_list_item_user_icon).setBackgroundDrawable(defaultIcon);
        return row;
    }
}
