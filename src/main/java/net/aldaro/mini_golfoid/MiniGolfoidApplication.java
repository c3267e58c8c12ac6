/*
 * Application object that sets up shared game resources once per process. In onCreate it creates
 * the analytics tracker, loads textures, icons and the course manager, builds the SoundManager and
 * reads the screen density. Activities reach the tracker through the static trackActivity and the
 * sound manager through getSoundManager. On low memory the sound pool is released and the course
 * cache cleared, and purchase results are forwarded to FeatureLocks.
 */
package net.aldaro.mini_golfoid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;

import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.config.Flags;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.features.FeatureLocks;
import net.aldaro.mini_golfoid.views.ElementRenderer;
import net.aldaro.mini_golfoid_free.R;

public class MiniGolfoidApplication extends Application {
	private Tracker tracker;
	
	/**
	 * Requires onCreate to have run, since the tracker is only created there; the screen name is
	 * the activity's simple class name, such as ChallengesActivity.
	 */
	public static void trackActivity(Activity activity) {
		Tracker t = ((MiniGolfoidApplication) activity.getApplication()).tracker;
		t.setScreenName(activity.getClass().getSimpleName());
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	protected  SoundManager soundManager;
	
    private int densityDpi;

    private void loadScreenDensity() {
        DisplayMetrics dms = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dms);
        // read densityDpi by reflection, falling back to the default density
        try {
				Field f = dms.getClass().getField("densityDpi");
				densityDpi = f.getInt(dms);
        } catch (Exception e) {
				densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        }
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

	/**
	 * Set from the store's answer only (AppUnlockerActivity); FeatureLocks holds the state.
	 */
	public void setSkuUnlocked(String sku, boolean unlocked) {
		// The flag is inverted on the way through, so unlocked=true passes locked=false.
		FeatureLocks.getInstance().setLocked(sku, !unlocked, true);
	}

	/**
	 * No store key is built in, so null is handed to the billing helper.
	 */
	public static String getBillingKey() {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

        // Build.VERSION.SDK is a string and must be parsed; API levels below 4 turn Flags.enabled
        // off, which among other things drops the get-coins button from the challenges screen's
        // not-enough-coins dialog.
        boolean old_android = Integer.parseInt(Build.VERSION.SDK) < 4;
        if (old_android) {
            Flags.enabled = false;
        }

		tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker);

		ElementRenderer.loadTextures(this);

		Infos.loadIcons(this);

		CourseManager.getInstance().init(this);

		soundManager = new SoundManager(this);

        loadScreenDensity();
    }

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		// Only the pool is freed and the SoundManager object is kept, so loadSounds must run again
		// before any effect sounds.
		soundManager.release();
		CourseManager.getInstance().clearCache();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		soundManager.release();
	}
}
