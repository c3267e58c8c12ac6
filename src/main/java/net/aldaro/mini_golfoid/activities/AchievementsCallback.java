/*
 * Receives the achievements request's result through Callback.onResult, which casts it to
 * ResultList. On a non-null result it builds three AchievementsAdapters on the same row layout,
 * one over the full list and one over each partition, and installs them on the activity's all,
 * to-do and completed lists. On null it shows a network error toast instead. The loading dialog is
 * dismissed on both paths.
 */
package net.aldaro.mini_golfoid.activities;

import java.util.ArrayList;
import java.util.List;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.ResultList;
import net.aldaro.mini_golfoid.api.TimedMessage;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

/**
 * Splits achievements into completed ones (wonAt set) and to-do ones, then fills the all, to-do
 * and completed lists.
 */
class AchievementsCallback implements Callback {
	final AchievementsActivity activity;
	
	AchievementsCallback(AchievementsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		onAchievementsLoaded((ResultList) result);
	}
	
	public void onAchievementsLoaded(ResultList results) {
		if(results!=null) {
			ArrayList<TimedMessage> todo = new ArrayList<TimedMessage>();
			ArrayList<TimedMessage> completed = new ArrayList<TimedMessage>();
			
			// Each item lands in exactly one partition and keeps its relative order from the full
			// list.
			for(TimedMessage item:(List<TimedMessage>) results.results) {
				if(item.wonAt!=null) {
					completed.add(item);
				} else {
					todo.add(item);
				}
			}
			
			AchievementsAdapter allAdapter = new AchievementsAdapter(activity, activity, R.layout.achievements_activity_list_item, results.results);
			activity.allList.setAdapter(allAdapter);
			AchievementsAdapter todoAdapter = new AchievementsAdapter(activity, activity, R.layout.achievements_activity_list_item, todo);
			activity.todoList.setAdapter(todoAdapter);
			AchievementsAdapter completedAdapter = new AchievementsAdapter(activity, activity, R.layout.achievements_activity_list_item, completed);
			activity.completedList.setAdapter(completedAdapter);
		} else {
			Dialogs.showNetworkErrorToast(activity);
		}
		Dialogs.dismissLoadingDialog(activity);
	}
}
