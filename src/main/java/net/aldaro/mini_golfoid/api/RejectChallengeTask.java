/*
 * Sends a "reject_direct_challenge" request for one challenge key in the background and stores the
 * returned coin balance on the shared manager. The balance is wrapped in an IdHolder and passed to
 * the callback on the UI thread. Any failure yields null, and a null callback just skips delivery.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class RejectChallengeTask extends AsyncTask<Void, Void, IdHolder> {
    final CourseManager manager;
    final long challengeKey;
    final Callback callback;

    RejectChallengeTask(CourseManager manager, long challengeKey, Callback callback) {
        this.manager = manager;
        this.challengeKey = challengeKey;
        this.callback = callback;
    }
    
    protected IdHolder  sendRejectChallenge(Void... params) {
        IdHolder result = null;
        try {
            JSONObject r = manager.createRequest("reject_direct_challenge");
            r.put("challenge_key",challengeKey);
            JSONObject j = manager.serverClient.sendRequest(r);

            // The IdHolder carries only the coin balance from the reply; the challenge key is not
            // included.
            manager.coins = j.getInt("coins_left");
            result = new IdHolder(manager.coins);
        } catch (Exception e) {
        	// leaves null
        }
        return result;
    }

    /**
     * Hands the result to the callback, if there is one.
     */
    protected void notifyResult(IdHolder result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected IdHolder doInBackground(Void... params) {
        return sendRejectChallenge(params);
    }
    
    @Override
    protected void onPostExecute(IdHolder result) {
        notifyResult(result);
    }
}
