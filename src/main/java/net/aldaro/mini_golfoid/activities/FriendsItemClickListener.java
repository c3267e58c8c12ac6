/*
 * Challenges the friend at the tapped position.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

import net.aldaro.mini_golfoid.api.StringPair;

// list item pressed
class FriendsItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsActivity activity;

    FriendsItemClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the activity's friends list adapter rather than the parent argument
        // and casts it to StringPair, so that adapter must hold StringPair items.
        final StringPair friend = (StringPair) activity.friendsList.getAdapter().getItem(position);
        activity.challengeFriend(friend);
    }
}
