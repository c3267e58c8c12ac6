/*
 * Requests one page of courses in the background for the query's category and offset. The manager
 * parses the page, which goes to the callback, or null on any failure.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class ListCoursesTask extends AsyncTask<Void, Void, PageResult>
{
	final CourseManager manager;
	/**
	 * query supplies the category (its sortOrder) and the offset sent to the server.
	 */
	final LevelRef query;
	final Callback callback;

	ListCoursesTask( CourseManager manager, LevelRef query, Callback callback)
	{
		super();
		this.manager = manager;
		this.query = query;
		this.callback = callback;
		return;
	}

	protected PageResult doRequest(Void[] params)
	{
		PageResult result;

		try
		{
			JSONObject jsonRequest = this.manager.createRequest("list_courses");
			// The category is sent as the string form of query.sortOrder.
			jsonRequest.put("category", this.query.sortOrder.toString());
			jsonRequest.put("offset", this.query.offset);
			JSONObject object = this.manager.serverClient.send(jsonRequest);
			result = this.manager.parsePageResult(object);
		} catch(Exception e)
		{
			result = null;
		}

		return result;
	}

	protected void deliver(PageResult result)
	{
		// A null callback is allowed; the page is then discarded.
		if(this.callback != null)
		{
			callback.onResult(result);
		}

		return;
	}

	@Override
	protected PageResult doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(PageResult result)
	{
		deliver(result);
	}
}
