/*
 * Installs the loaded challenge history. A non-null CourseList becomes a ChallengeHistoryAdapter
 * over its challenges on historyList. A null result shows a network error toast and leaves the old
 * adapter in place. The loading dialog is dismissed in both cases.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CourseList;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class HistoryChallengesResultCallback implements Callback {
	final ChallengesActivity activity;
	
	HistoryChallengesResultCallback(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onResult(Object result) {
		onHistoryChallengesLoaded((CourseList) result);
	}
	
	public void onHistoryChallengesLoaded(CourseList result) {
		if(result!=null){
			ChallengeHistoryAdapter adapter=new ChallengeHistoryAdapter(activity, activity, R.layout.challenges_activity_tab_history_list_item, result.challenges);
			activity.historyList.setAdapter(adapter);
		}else{
			Dialogs.showNetworkErrorToast(activity);
		}
		Dialogs.dismissLoadingDialog(activity);
	}
}
