/*
 * Starts a prepared intent once a coins request returns, from the context it was given. It ignores
 * the CoinsResult, so the activity opens whatever the result is, null included.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.content.Intent;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CoinsResult;

final class IntentStartCallback implements Callback<CoinsResult> {
    final Context context;
    final Intent intent;

    IntentStartCallback(final Context ctx, final Intent intent) {
        context = ctx;
        this.intent = intent;
    }

    @Override
    public void onResult(CoinsResult result) {
        handleStart(result);
    }

    public void handleStart(CoinsResult result) {
        context.startActivity(intent);
    }
}
