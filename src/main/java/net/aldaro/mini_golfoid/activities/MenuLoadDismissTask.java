/*
 * Runnable posted to the menu's handler after loading; it closes and removes the load dialog, then
 * clears the activity's loadingDialog field.
 */
package net.aldaro.mini_golfoid.activities;

class MenuLoadDismissTask implements Runnable {
    final MenuLoadThread thread;
    MenuLoadDismissTask(MenuLoadThread mlt) {
        thread = mlt;
    }

    @Override
    public void run() {
        // An exception from either call is caught, so loadingDialog is still cleared.
        try {
            thread.activity.dismissDialog(MenuActivity.DIALOG_LOAD);
            thread.activity.removeDialog(MenuActivity.DIALOG_LOAD);
        } catch (Exception e) {
        }
        thread.activity.loadingDialog = null;
    }
}
