/*
 * Dialog button handler that only dismisses its dialog; the menu activity reference is kept but
 * not used.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;
    MenuDismissListener(MenuActivity ma) {
        activity = ma;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();        
    }    
}
