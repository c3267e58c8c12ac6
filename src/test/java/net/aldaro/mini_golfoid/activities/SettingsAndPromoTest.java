/*
 * Checks the preferences of the settings screen, that turning sounds off there silences the game,
 * and that the promo screen's buttons open store pages through a chooser. The sound test unchecks
 * the preference, then starts GameActivity so the sound manager loads. It plays a sound and reads
 * the private SoundPool by reflection to see what was played.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.preference.CheckBoxPreference;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.sound.SoundEffect;
import net.aldaro.mini_golfoid.sound.SoundManager;
import net.aldaro.mini_golfoid_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen and what the game reads of it; the promo screen's store links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPromoTest {

	@Test
	public void soundsTurnedOffInTheSettingsAreSilentInTheGame() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Each key must exist on the screen; assertNotNull reports the key that is missing.
		for (String key : new String[] { "game_use_old_physics", "courses_check_updates", "scores_player1_name", "server_url" }) {
			assertNotNull(key, settings.findPreference(key));
		}
		((CheckBoxPreference) settings.findPreference("game_enable_sounds")).setChecked(false);

		// Starting the game loads the sounds; with the isLoaded check, silence can't come from
		// sounds that were never loaded.
		Robolectric.buildActivity(GameActivity.class, GameActivity.createIntent(RuntimeEnvironment.getApplication(), "net.aldaro.mini_golfoid.ext_course.practice", null)).setup();
		SoundManager sounds = ((MiniGolfoidApplication) RuntimeEnvironment.getApplication()).getSoundManager();
		sounds.play(SoundEffect.WATER);
		assertTrue(sounds.isLoaded());
		// Loaded but not played: the unchecked preference alone keeps the water sound silent.
		assertFalse(shadowOf(getSoundPool(sounds)).wasResourcePlayed(R.raw.water));
	}

	private static SoundPool getSoundPool(SoundManager sounds) throws Exception {
		// soundPool is private in SoundManager; reflection reaches the pool whose shadow records
		// what was played.
		java.lang.reflect.Field f = SoundManager.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(sounds);
	}

	@Test
	public void promoButtonsOpenTheirStorePages() {
		PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
		int[] buttons = { R.id.promo_activity_button_tiny_home, R.id.promo_activity_button_treasure_chaser,
				R.id.promo_activity_button_marine_compass, R.id.promo_activity_button_tilt_mini_golf };
		for (int id : buttons) {
			promo.findViewById(id).performClick();
			// Each button starts an ACTION_CHOOSER intent; the wrapped EXTRA_INTENT carries the
			// store URI checked below.
			Intent chooser = shadowOf(promo).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(market.getDataString().startsWith("market://details?id="));
		}
	}
}
