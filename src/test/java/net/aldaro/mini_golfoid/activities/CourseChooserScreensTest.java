/*
 * Tests the course chooser, the coin shop, the shortcut chooser and the unlocker against the
 * seeded server and the Store billing class, whose payments each test sets up. Courses are put on
 * the server with published or serverClassic, and the chooser is opened afterwards. Tests then tap
 * rows found by course id and drive the details, not-enough-coins and billing dialogs. Coins and
 * installs are checked on the server and in cm. The balances asserted (70 after a 30-coin course,
 * 60 after 40, then back to 100) show the player starting at 100 coins.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.store.Store;

/**
 * The course chooser (lists, download, purchase, refund, update prompt), get coins, the shortcut
 * chooser and the unlocker, against the server stand-in and the unpaid store stand-in.
 */
public class CourseChooserScreensTest extends ServerScreenTestBase {
	/**
	 * Clears the first_run flag and resets the Store's payments and purchases, so no test inherits
	 * state from an earlier one.
	 */
	@Before
	public void tutorialSeenAndNoPurchases() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_run", false).commit();
		Store.reset();
	}

	/**
	 * Publishes as owner with the id "owner.name" and no thumbnail; the returned id is the one the
	 * lists show.
	 */
	String published(String owner, String name, int price) throws Exception {
		server.call(owner, "publish_course", "course", course(owner + "." + name, price).toString(), "reset_scores", false, "thumbnail", "");
		return owner + "." + name;
	}

	CourseChooserActivity open() {
		return Robolectric.buildActivity(CourseChooserActivity.class).setup().get();
	}

	ListView classics(CourseChooserActivity ch) {
		return (ListView) ch.classicsTab.findViewById(R.id.course_chooser_activity_tab_classics_list);
	}

	/**
	 * Linear scan by Infos.id that returns -1 when the id is absent or no adapter is attached yet;
	 * that lets it run inside waitFor polls before the list has loaded.
	 */
	static int rowOf(ListView list, String id) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (id.equals(((Infos) list.getAdapter().getItem(i)).id)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until the course is listed in the classics, then taps it. */
	void tap(CourseChooserActivity ch, String id) throws InterruptedException {
		ListView list = classics(ch);
		waitFor(() -> rowOf(list, id) >= 0);
		// The row is looked up again after the wait, because the list may be refilled between
		// polls.
		clickRow(list, rowOf(list, id));
	}

	@Test
	public void aCancelledCoursePackageKeepsItsPlaceholder() {
		// Registers a package that answers the course-info intent, so the chooser asks that
		// package's CourseInfos activity for details.
		ResolveInfo pack = new ResolveInfo();
		pack.activityInfo = new ActivityInfo();
		pack.activityInfo.packageName = CLASSIC + "extra";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent("net.aldaro.mini_golfoid.ext_course.GET_COURSE_INFOS"), pack);
		CourseChooserActivity ch = open();
		Intent asked = shadowOf((Activity) ch).getNextStartedActivityForResult().intent;
		assertEquals(CLASSIC + "extra.CourseInfos", asked.getComponent().getClassName());
		// Cancelling the info request must still leave the package listed as a placeholder row.
		shadowOf((Activity) ch).receiveResult(asked, Activity.RESULT_CANCELED, null);
		assertTrue(rowOf(classics(ch), CLASSIC + "extra") >= 0);
	}

	@Test
	public void classicsListTheBundledCoursesAndTheServersClassicCourse() throws Exception {
		String hills = serverClassic("hills", 30);
		ListView list = classics(open());
		// Three rows appear, and the server's classic course comes last, marked as not installed.
		waitForList(list, 3);
		assertTrue(rowOf(list, MEDIUM) >= 0);
		Infos last = (Infos) list.getAdapter().getItem(2);
		assertEquals(hills, last.id);
		assertEquals(Infos.Difficulty.NOT_INSTALLED, last.difficulty);
	}

	@Test
	public void communityFilterListsAPublishedCourseAndLoadMoreAppends() throws Exception {
		// 21 courses is one more than the 20-course page, so the load-more row appears and one
		// more course can be appended, taking the count from 21 to 22.
		for (int i = 0; i < 21; i++) {
			published("rival", "c" + i, 10);
		}
		CourseChooserActivity ch = open();
		ch.getTabHost().setCurrentTabByTag("community");
		ch.communityTab.findViewById(R.id.course_chooser_activity_tab_community_btn_next).performClick();
		// a page of 20 and the load-more row
		waitForList(ch.communityList, 21);
		assertTrue(((Infos) ch.communityList.getAdapter().getItem(0)).id.startsWith("rival."));
		ch.loadMoreButton.performClick();
		waitForList(ch.communityList, 22);
	}

	@Test
	public void downloadPaysThePriceAndInstallsOrAsksForCoins() throws Exception {
		// A PNG from the app's drawables serves as the preview image the server returns for the
		// course.
		byte[] preview = Files.readAllBytes(Paths.get("src/main/res/drawable/coin_pack_0.png"));
		String hills = server.addCourse(course(CLASSIC + "hills", 30).toString(), 30, preview);
		String peaks = serverClassic("peaks", 500);
		CourseChooserActivity ch = open();
		tap(ch, hills);
		// the details: the server's preview image and the course's hole count
		waitFor(() -> latestAlert().findViewById(R.id.course_chooser_activity_course_details_preview).getVisibility() == View.VISIBLE);
		assertEquals("3", ((TextView) latestAlert().findViewById(R.id.course_chooser_activity_course_details_num_holes)).getText().toString());
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		// Payment and install finish in the background, and the game start is the last step, so
		// waiting for it covers both.
		waitFor(() -> shadowOf((Activity) ch).peekNextStartedActivity() != null);
		assertTrue(cm.courseExists(hills));
		assertEquals(70, server.getCoins(me));
		assertEquals(hills, started(ch, GameActivity.class).getStringExtra("course_id"));

		// The 500-coin price exceeds the remaining 70 coins, so the tap opens the not-enough-coins
		// dialog and nothing is installed.
		tap(ch, peaks);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(View.VISIBLE, d.findViewById(R.id.course_chooser_activity_dialog_not_enough_coins_btn_get_coins).getVisibility());
		assertFalse(cm.courseExists(peaks));
	}

	@Test
	public void unpaidBillingPurchaseShowsTheFailureDialog() throws Exception {
		String peaks = serverClassic("peaks", 500);
		CourseChooserActivity ch = open();
		tap(ch, peaks);
		// That dialog's download button goes to billing, and with no payment recorded in Store the
		// purchase fails.
		ShadowDialog.getLatestDialog().findViewById(R.id.course_chooser_activity_dialog_not_enough_coins_btn_download).performClick();
		// Runs the billing callbacks posted to the main looper, so the failure dialog exists
		// before its title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ch.getString(R.string.common_dialog_purchase_failed_title), shadowOf(latestAlert()).getTitle().toString());
		assertFalse(cm.courseExists(peaks));
	}

	@Test
	public void paidCoinPackIsVerifiedAndCreditsTheCoins() throws Exception {
		// Coin pack 0 is worth 250 coins on the server, and Store.pay marks its SKU as paid.
		server.setCoinPack(0, 250);
		Store.pay("v3_coin_pack_0");
		GetCoinsActivity g = Robolectric.buildActivity(GetCoinsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle(); // setup and the inventory query
		clickRow((ListView) g.findViewById(R.id.get_coins_activity_pack_list), 0);
		// 100 starting coins + 250 from the pack = 350.
		String thanks = String.format(g.getString(R.string.get_coins_activity_thank_you_message), 350);
		waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(350, server.getCoins(me));
		// No purchase remains after verification, which shows that the pack was consumed.
		assertTrue(Store.purchases().isEmpty());
	}

	@Test
	public void refundReturnsTheCoinsAndRemovesTheCourse() throws Exception {
		String id = published("rival", "dunes", 40);
		final boolean[] done = { false };
		// Downloads straight through cm, without the UI: 100 − 40 = 60.
		cm.downloadCourse(id, false, r -> done[0] = true);
		waitFor(() -> done[0]);
		assertEquals(60, server.getCoins(me));

		CourseChooserActivity ch = open();
		ch.getTabHost().setCurrentTabByTag("community");
		waitForList(ch.communityList, 2);
		// A long press on the first community row opens the course menu, and its second item asks
		// for a refund, which the positive button confirms.
		ch.communityList.getOnItemLongClickListener().onItemLongClick(ch.communityList, null, 0, 0);
		shadowOf(latestAlert()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !cm.courseExists(id));
		// The refund restores the 40 coins, and the course is removed locally.
		assertEquals(100, server.getCoins(me));
	}

	@Test
	public void shortcutChooserReturnsAGameIntentForACourse() {
		ShortcutChooserActivity s = Robolectric.buildActivity(ShortcutChooserActivity.class).setup().get();
		clickRow(s.getListView(), rowOf(s.getListView(), MEDIUM));
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// The result holds a launcher shortcut whose intent opens the game on the chosen course.
		Intent game = shadowOf(s).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(MEDIUM, game.getStringExtra("course_id"));
	}

	@Test
	public void unlockerWithTheUnpaidStoreDoesNotUnlock() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AppUnlockerActivity.class).putExtra("sku", "unlock_all");
		AppUnlockerActivity u = Robolectric.buildActivity(AppUnlockerActivity.class, i).setup().get();
		// Runs the posted billing work; with nothing paid in Store the unlocker shows its error
		// view.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, u.findViewById(R.id.au_d).getVisibility());
		assertEquals(u.getString(R.string.app_unlocker_activity_error), ((TextView) u.findViewById(R.id.au_msg)).getText().toString());
	}

	@Test
	public void updateDialogShowsWhenTheServerWantsANewerClient() throws Exception {
		// Requiring client version 2 makes the server's answer trigger the new-version dialog when
		// the chooser opens.
		server.setMinClientVersion(2);
		CourseChooserActivity ch = open();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(ch.getString(R.string.course_chooser_activity_dialog_new_version_title), shadowOf(latestAlert()).getTitle().toString());
	}

	@Test
	public void paidCoursePurchaseAndOwnedCoursesAreVerifiedAndInstalled() throws Exception {
		String peaks = serverClassic("peaks", 500);
		String dunes = serverClassic("dunes", 500);
		// dunes is paid and already bought, so opening the chooser alone must install it; peaks is
		// only paid and is bought through the dialog.
		Store.pay("v3_" + dunes);
		Store.buy("v3_" + dunes); // bought before, not installed here
		Store.pay("v3_" + peaks);
		CourseChooserActivity ch = open();
		waitFor(() -> cm.courseExists(dunes));
		tap(ch, peaks);
		ShadowDialog.getLatestDialog().findViewById(R.id.course_chooser_activity_dialog_not_enough_coins_btn_download).performClick();
		waitFor(() -> cm.courseExists(peaks));
		// Both courses came through billing, so the coin balance stays at 100.
		assertEquals(100, server.getCoins(me));
	}
}
