/*
 * On a long press, stores the pressed friend as the activity's selection and opens dialog 4, so a
 * later dialog handler can read that selection.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.api.StringPair;

// list item long pressed
class FriendsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FriendsActivity activity;

    FriendsItemLongClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedFriend = (StringPair) activity.friendsList.getAdapter().getItem(position);
        activity.showDialog(4);

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
