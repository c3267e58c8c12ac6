package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.AdapterView;

class GameCourseSelectListener implements AdapterView.OnItemClickListener {
    final GameActivity activity;

    GameCourseSelectListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list position is used directly as the hole index, so list order must match the
        // course's hole order.
        activity.game.startPractice(position);

        // Animations are set before switching to child 0, so the switch uses them.
        activity.viewFlipper.setInAnimation(activity.animExit);
        activity.viewFlipper.setOutAnimation(activity.animReturn);
        activity.viewFlipper.setDisplayedChild(0);
    }
}
