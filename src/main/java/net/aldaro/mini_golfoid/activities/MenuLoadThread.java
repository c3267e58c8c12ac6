/*
 * Background thread that initializes the courses and loads the sounds. It then posts the
 * dialog-dismiss task to the menu's handler, so that dialog work runs on the handler's thread.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.sound.SoundManager;

class MenuLoadThread extends Thread {
    final MenuActivity activity;
    final SoundManager loader;
    MenuLoadThread(MenuActivity ma, SoundManager sl) {
        activity = ma;
        loader = sl;
    }

    @Override
    public void run() {
        // Minimum priority keeps this loading from competing with the UI thread.
        setPriority(MIN_PRIORITY);
        
        CourseManager.getInstance().initCourses();
        loader.loadSounds(activity, activity);

        // Posted only after both loads return, so the load dialog stays up until loading ends.
        activity.handler.post(new MenuLoadDismissTask(this));
    }
}
