/*
 * Turns a Boolean network result into a toast on the given activity: null or false shows the error
 * toast, and true shows the success toast.
 */
package net.aldaro.mini_golfoid.ui;

import android.app.Activity;

import net.aldaro.mini_golfoid.api.Callback;

final class ToastCallback implements Callback {
    final Activity activity;

    ToastCallback(Activity activity) {
        this.activity = activity;
    }

    public void handleResult(Boolean result) {
        if(result == null || !result) {
            Dialogs.showNetworkErrorToast(activity);
        } else {
            Dialogs.showOperationDoneToast(activity);
        }
    }

    @Override
    public void onResult(Object result) {
        // A result that is not a Boolean throws ClassCastException here.
        handleResult((Boolean) result);
    }
}
