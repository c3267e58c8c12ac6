/*
 * Sends a "create_challenge" request in the background with the stake and the player's score, and
 * names a specific opponent only when a contestant key is set. The reply becomes a
 * CreateChallengeResult for the callback on the UI thread. The coin balance is stored on the
 * shared manager, and any failure makes the callback receive null.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class CreateChallengeTask extends AsyncTask<Void, Void, CreateChallengeResult> {
    final CourseManager manager;
    final ChallengeCreateRequest request;
    final Callback callback;

    CreateChallengeTask(CourseManager manager, ChallengeCreateRequest request, Callback callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }
    
    protected CreateChallengeResult  sendCreateChallenge(Void... params) {
        CreateChallengeResult result = null;
        try {
            JSONObject r = manager.createRequest("create_challenge");
            r.put("stake", request.stake);
            r.put("score", manager.buildScoreJson(request.strokes, request.durations,request.courseId));
            
            // Without a contestant key the field is left out of the request entirely.
            if(request.contestantKey!=null) {
            	r.put("contestant_key", request.contestantKey);
            }
            
            JSONObject j = manager.serverClient.sendRequest(r);

            // coins is written before the achievements and success flag are parsed, so a later
            // parse failure leaves the new balance on the manager while the callback receives
            // null.
            manager.coins = j.getInt("coins_left");
			ArrayList as = manager.parseAchievements(j.getJSONArray("achievements"));
			
			result = new CreateChallengeResult(j.getBoolean("success"), manager.coins, j.getInt("coins_won"), as);

		} catch (Exception e) {
			// leaves result null
		}
        
        return result;
    }

    /**
     * Hands the result to the callback.
     */
    protected void notifyResult(CreateChallengeResult result) {
        callback.onResult(result);
    }

    @Override
    protected CreateChallengeResult doInBackground(Void... params) {
        return sendCreateChallenge(params);
    }

    @Override
    protected void onPostExecute(CreateChallengeResult result) {
        notifyResult(result);
    }
}
