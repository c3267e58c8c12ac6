/*
 * Fetches download and play statistics for published courses in the background. They are delivered
 * as a PagedList whose total holds a coin amount. Any failure delivers null.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GetPublishedCoursesTask extends AsyncTask<Void, Void, PagedList>
{
	/**
	 * api is the CourseManager that builds and sends the request.
	 */
	final CourseManager api;

	final Callback callback;

	GetPublishedCoursesTask(CourseManager api, Callback callback)
	{
		super();
		this.api = api;
		this.callback = callback;
		return;
	}

	protected PagedList doRequest(Void[] params)
	{
		PagedList  pagedList;
		try
		{

			JSONObject jsonRequest = this.api.createRequest("get_published_courses_infos");
			JSONObject response = this.api.serverClient.send(jsonRequest);
			JSONArray coursesStats = response.getJSONArray("courses_stats");
			// One CourseStats per published course: its name, download count and play count.
			ArrayList<CourseStats> stats = new ArrayList<CourseStats>(coursesStats.length());
			int i = 0;
			// An empty courses_stats array gives an empty items list.
			while(i < coursesStats.length())
			{

				CourseStats
				 scoreEntry = new CourseStats();
				JSONObject
				statJson = coursesStats.getJSONObject(i);
				scoreEntry.courseName = statJson.getString("name");
				scoreEntry.downloadCount = statJson.getInt("download_count");
				scoreEntry.playCount = statJson.getInt("play_count");
				stats.add(scoreEntry);

				++i;
			}

            pagedList = new PagedList();
			// total here holds the server's coins_won_for_course_download value, not a count of
			// items.
			pagedList.total = response.getInt("coins_won_for_course_download");
			pagedList.items = stats;
		}catch(Exception e)
		{
			pagedList = null;
		}

		return pagedList;
	}

	protected void deliver(PagedList result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected PagedList doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(PagedList result)
	{
		deliver(result);
	}
}
