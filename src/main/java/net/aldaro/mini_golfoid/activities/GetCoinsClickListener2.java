package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

class GetCoinsClickListener2 implements android.content.DialogInterface.OnClickListener {
    final CourseDesignerMenuActivity activity;

    GetCoinsClickListener2(final CourseDesignerMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which2) {
        Intent i = new Intent(activity, GetCoinsActivity.class);
        activity.startActivity(i);
    }
}
