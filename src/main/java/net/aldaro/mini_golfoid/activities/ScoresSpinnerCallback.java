/*
 * Loads the course chooser on MyScoresActivity: a StringArrayPair's first array becomes courseIds
 * and its second becomes courseNames. The names then fill courseSpinner through a platform spinner
 * adapter.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;
import android.widget.ArrayAdapter;

class ScoresSpinnerCallback implements net.aldaro.mini_golfoid.api.Callback {
	final MyScoresActivity activity;

	ScoresSpinnerCallback(MyScoresActivity a) {
		activity = a;
	}

	@Override
	public void onResult(Object object) {
		onResult((net.aldaro.mini_golfoid.api.StringArrayPair)object);
	}

	public void onResult(net.aldaro.mini_golfoid.api.StringArrayPair result) {
		if (result != null) {
			activity.courseIds = result.first;
			// Both arrays come from the same result, so they stay paired by index.
			activity.courseNames = result.second;

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.courseNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			activity.courseSpinner.setAdapter(adapter);

		} else {
			net.aldaro.mini_golfoid.ui.Dialogs.showNetworkErrorToast(activity);
		}

		// Hidden on both branches, including after the error toast.
		activity.progressView.setVisibility(View.GONE);
	}
}
