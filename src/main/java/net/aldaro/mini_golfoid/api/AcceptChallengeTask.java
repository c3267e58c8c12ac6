/*
 * Sends an "accept_challenge" request on a background thread, carrying the challenge key and the
 * player's score for the course, and turns the server's JSON reply into a CourseSummary. A
 * CANCELED result gives a summary with only coins and achievements. Any other result also carries
 * the coins won and the contender's per-hole strokes and durations. The reply's coin balance is
 * written into the shared manager's coins field, and the summary, or null if anything throws, goes
 * to the callback on the UI thread.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.aldaro.mini_golfoid.results.RoundResult;

import org.json.JSONArray;
import org.json.JSONObject;

class AcceptChallengeTask extends AsyncTask<Void, Void, CourseSummary> {
    final CourseManager manager;
    final AcceptChallengeRequest request;
    final Callback callback;

    AcceptChallengeTask(CourseManager manager, AcceptChallengeRequest request, Callback callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }
    
    protected CourseSummary  sendAcceptChallenge(Void... params) {
        CourseSummary result = null;
        try {
            // Starting from createRequest puts the action name and the version fields into the
            // request alongside the challenge data.
            JSONObject r = manager.createRequest("accept_challenge");
            r.put("challenge_key", request.challengeKey);
            r.put("score", manager.buildScoreJson(request.strokes, request.durations,request.courseId));
            
            JSONObject j = manager.serverClient.sendRequest(r);

            // valueOf throws for a string that names no RoundResult constant, and the catch then
            // leaves the result null.
            RoundResult res = RoundResult.valueOf(j.getString("result"));

            // A canceled reply is read only for coins_left and achievements, so the contender
            // score keys are not required in that case.
            if (res == RoundResult.CANCELED) {
            	manager.coins = j.getInt("coins_left");
    			ArrayList as = manager.parseAchievements(j.getJSONArray("achievements"));
                result = new CourseSummary(res, manager.coins, as);
            } else {
                int coinsWonChallenge = j.getInt("coins_won_challenge");
                int coinsWonScore = j.getInt("coins_won_score");
                JSONObject contenderScore = j.getJSONObject("contender_score");

                // Copies the JSON arrays into primitive arrays in the same hole order; a reply
                // with three strokes gives an int[3] whose index 0 is the first hole.
                JSONArray contenderStrokesS = contenderScore.getJSONArray("strokes");
                int[] contenderStrokes = new int[contenderStrokesS.length()];
                for (int s=0; s<contenderStrokes.length; s++) {
                    contenderStrokes[s] = contenderStrokesS.getInt(s);
                }
                
                JSONArray contenderDurationS = contenderScore.getJSONArray("durations");
                long[]contenderDurations = new long[contenderDurationS.length()];
                for (int s=0; s<contenderDurations.length; s++) {
                    contenderDurations[s]= contenderDurationS.getLong(s);
                }
                // coins_left is read only after both contender arrays parse, so a malformed
                // contender score throws before the manager's coin balance changes.
                manager.coins = j.getInt("coins_left");
    			ArrayList as = manager.parseAchievements(j.getJSONArray("achievements"));
                
                result = new CourseSummary(res, manager.coins, coinsWonChallenge, coinsWonScore, contenderStrokes, contenderDurations, as);
            }
        } catch (Exception e) {
        	// leaves null
        }
        return result;
    }

    /**
     * Hands the result to the callback.
     */
    protected void notifyResult(CourseSummary result) {
        callback.onResult(result);
    }
    
    @Override
    protected CourseSummary doInBackground(Void... params) {
        // Runs on the background thread, which keeps the blocking sendRequest call off the UI
        // thread.
        return sendAcceptChallenge(params);
    }
    
    @Override
    protected void onPostExecute(CourseSummary result) {
        // Runs on the UI thread with whatever doInBackground returned, including null.
        notifyResult(result);
    }
}
