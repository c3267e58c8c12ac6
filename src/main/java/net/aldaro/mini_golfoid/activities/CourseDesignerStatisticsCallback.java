/*
 * Fills the course designer statistics screen from a paged list of per-course stats. The list's
 * total goes into the coins view, and its items go into a new list adapter.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.PagedList;
import net.aldaro.mini_golfoid.api.CourseStats;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class CourseDesignerStatisticsCallback implements Callback<PagedList<CourseStats>> {
    final CourseDesignerStatisticsActivity activity;

    CourseDesignerStatisticsCallback(final CourseDesignerStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PagedList<CourseStats> result) {
        handleStatistics(result);
    }

    public void handleStatistics(PagedList<CourseStats> statistics) {
        // A null list counts as a failed request, and only a network error toast is shown; the
        // views keep whatever they held before.
        if (statistics != null) {
            activity.coinsWonView.setText(String.valueOf(statistics.total));

            // The activity is passed twice, once as owner and once as context; every row uses the
            // stat item layout.
            CourseStatisticsAdapter adapter = new CourseStatisticsAdapter(activity, activity, R.layout.course_designer_statistics_activity_course_stat_item, statistics.items);
            activity.statsList.setAdapter(adapter);
        } else {
            Dialogs.showNetworkErrorToast(activity);
        }
    }

}
