/*
 * Fetches the player's challenge history from the server in the background and turns each entry
 * into a CourseInfo inside a CourseList. The callback receives that list on the UI thread. A
 * failure while sending or parsing makes the callback receive null instead.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.results.MatchResult;

import org.json.JSONArray;
import org.json.JSONObject;

class ChallengeHistoryTask extends AsyncTask<Void, Void, CourseList> {
    final CourseManager manager;
    final Callback callback;

    ChallengeHistoryTask(CourseManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    protected CourseList  loadHistory(Void... params) {
        CourseList result = null;
        try {
            JSONObject r = manager.createRequest("get_challenges_history");
            JSONArray challengeS = manager.serverClient.sendRequest(r).getJSONArray("challenges");
            
            int challengeCount = challengeS.length();
            List c = new LinkedList();
            // Each entry uses short keys: "a" is the opponent name, "d" the stake and "c" a
            // MatchResult index. Only "b", the course name, is read with optString, so it may be
            // absent without throwing.
            for (int i=0; i<challengeCount; i++) {
                JSONObject a = challengeS.getJSONObject(i);
                CourseInfo c1 = new CourseInfo();
                c1.opponentName = a.getString("a");
                c1.courseName = a.optString("b");
                c1.stake = a.getInt("d");
                // The state is an index into MatchResult.values(), so c = 1 maps to the second
                // declared constant, and an out-of-range number throws and drops the whole list.
                c1.state = MatchResult.values()[a.getInt("c")];
                c.add(c1);
            }
            result = new CourseList(c);
        } catch (Exception e) {
            // leaves result null
        }
        return result;
    }
    
    /**
     * Hands the result to the callback.
     */
    protected void notifyResult(CourseList result) {
        callback.onResult(result);
    }
    
    @Override
    protected CourseList doInBackground(Void... params) {
        return loadHistory(params);
    }
    
    @Override
    protected void onPostExecute(CourseList result) {
        notifyResult(result);
    }
}
