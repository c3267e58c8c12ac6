/*
 * Installs the loaded open challenges. A non-null ChallengeList becomes an OpenedChallengeAdapter
 * over its challenges on openedList. A null result shows a network error toast and leaves the
 * current list untouched. The loading dialog is dismissed in both cases.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.ChallengeList;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class OpenedChallengesResultCallback implements Callback {
	final ChallengesActivity activity;
	
	OpenedChallengesResultCallback(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onResult(Object result) {
		onOpenedChallengesLoaded((ChallengeList) result);
	}
	
	public void onOpenedChallengesLoaded(ChallengeList result) {
		if(result!=null){
			OpenedChallengeAdapter adapter=new OpenedChallengeAdapter(activity, activity, R.layout.challenges_activity_tab_opened_list_item, result.challenges);
			activity.openedList.setAdapter(adapter);
		}else{
			Dialogs.showNetworkErrorToast(activity);
		}
		Dialogs.dismissLoadingDialog(activity);
	}
}
