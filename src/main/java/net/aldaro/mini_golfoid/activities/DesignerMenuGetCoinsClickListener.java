/*
 * Button handler for the course designer menu's dialog that opens GetCoinsActivity; it ignores
 * which button was pressed, and it does not dismiss the dialog itself.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

class DesignerMenuGetCoinsClickListener implements DialogInterface.OnClickListener {
    final CourseDesignerMenuActivity activity;

    DesignerMenuGetCoinsClickListener(final CourseDesignerMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, GetCoinsActivity.class);
        activity.startActivity(i);
    }
}
