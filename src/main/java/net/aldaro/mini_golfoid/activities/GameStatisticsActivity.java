/*
 * Shows the end-of-round summary. It totals the strokes and durations passed in the launching
 * Intent and picks one of four layouts from the challenge_state extra. It then sends the result to
 * CourseManager as a plain score, a new challenge, an accepted challenge or a tournament score,
 * each with its own listener that is given this activity. The show* methods fill value fields and
 * hide their spinners, and showAchievements rebuilds dialog 2. Leaving takes two steps: the first
 * back press or container tap shows an interstitial ad and sets canExit, and the next one
 * finishes, unless the play count calls for the rating dialog first.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.api.AcceptChallengeRequest;
import net.aldaro.mini_golfoid.api.ChallengeCreateRequest;
import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseDownload;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PendingRequest;
import net.aldaro.mini_golfoid.api.SyncData;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid_free.R;

public class GameStatisticsActivity extends Activity implements View.OnClickListener {
	/**
	 * Default shared preferences, loaded in onCreate; they hold play_count and the
	 * dont_want_to_rate flag read in onClick.
	 */
	SharedPreferences prefs;
	/**
	 * How many times this screen has been created, counting the current one; onCreate increments
	 * and saves it before anything reads it.
	 */
	private int playCount;
	private InterstitialAd interstitialAd;
	/**
	 * False until the interstitial has been shown once; onBackPressed and a container tap finish
	 * only when it is true.
	 */
	private boolean canExit;

	private View containerView;
	private View facebookButton;
	/**
	 * Formatted totals and course name, computed once in onCreate from the Intent extras.
	 */
	private String strokesText;
	private String durationText;
	private String courseName;

	/**
	 * Raw list of PendingRequest items for dialog 2, set by showAchievements just before that
	 * dialog is rebuilt.
	 */
	private ArrayList achievements;

	/**
	 * Sums the strokes of all holes: {1,2,3} gives "6", a null array gives "-" and an empty one
	 * gives "0".
	 */
	private String formatStrokes(int[] strokes) {
		if (strokes == null) {
			return "-";
		} else {
			int s = 0;
			for (int i : strokes) {
				s += i;
			}
			return String.valueOf(s);
		}
	}
	
	private String formatDuration(long[] durations) {
		if (durations == null) {
			return "-";
		} else {
			long s = 0;
			for (long i : durations) {
				s += i;
			}
			// s is the total in milliseconds, si is whole seconds and sf is the tenths digit. For
			// {4000,5100,6500}, s is 15600, so si is 15 and sf is 6.
			int si = (int)(s/1000);
			int sf = (int)s%1000/100;

			// Seconds and tenths are handed to the localized duration format resource, so the
			// layout of the text comes from there.
			return String.format(getString(R.string.game_statistics_activity_duration_format), si, sf);
		}
	}

	/**
	 * canExit is set before the ad is shown, so the next back press or container tap finishes the
	 * activity. interstitialAd is created only at the end of onCreate, so this must not run before
	 * then.
	 */
	private void showInterstitialAd() {
		canExit = true;
		interstitialAd.show();
	}
	
	/**
	 * Takes resource ids, not text, for the title icon, the title and the subtitle views.
	 */
	final void showHeader(int iconResId, int titleResId, int subtitleResId) {
		ImageView v = (ImageView)findViewById(R.id.game_statistics_activity_title_icon);
		v.setImageResource(iconResId);
		TextView tv = (TextView)findViewById(R.id.game_statistics_activity_title);
		tv.setText(titleResId);
		tv = (TextView)findViewById(R.id.game_statistics_activity_subtitle);
		tv.setText(subtitleResId);
	}
	
	/**
	 * Hides each loading spinner and reveals its value. The same progress/value pairs are used
	 * again in showChallengeScores.
	 */
	final void showCoinRewards(String coinsWon, String coinsLeft) {
		findViewById(R.id.game_statistics_activity_coins_won_progress).setVisibility(View.GONE);
		TextView v = (TextView)findViewById(R.id.game_statistics_activity_coins_won_value);
		v.setVisibility(View.VISIBLE);
		v.setText(coinsWon);
		
		
    	findViewById(R.id.game_statistics_activity_coins_left_progress).setVisibility(View.GONE);
    	v = (TextView)findViewById(R.id.game_statistics_activity_coins_left_value);
    	v.setVisibility(View.VISIBLE);
    	v.setText(coinsLeft);		
	}
	
	/**
	 * Fills the challenge rows: coins from the course and from the challenge, the contender's
	 * totals and the coins left. The contender arrays go through the same formatters as the
	 * player's own, so null arrays show "-". The contender views it fills are made visible only in
	 * the CHALLENGE_ACCEPT branch of onCreate.
	 */
	final void showChallengeScores(String coinsWonCourse, String coinsWonChallenge, String coinsLeft,
			int[] strokes, long[] durations) {
		
		findViewById(R.id.game_statistics_activity_coins_won_progress_course).setVisibility(View.GONE);
		TextView v = (TextView)findViewById(R.id.game_statistics_activity_coins_won_value_course);
		v.setVisibility(View.VISIBLE);
		v.setText(coinsWonCourse);
		
		findViewById(R.id.game_statistics_activity_coins_won_progress_challenge).setVisibility(View.GONE);
		v = (TextView)findViewById(R.id.game_statistics_activity_coins_won_value_challenge);
		v.setVisibility(View.VISIBLE);
		v.setText(coinsWonChallenge);
		
		findViewById(R.id.game_statistics_activity_total_strokes_progress_contender).setVisibility(View.GONE);
		v = (TextView)findViewById(R.id.game_statistics_activity_total_strokes_value_contender);
		v.setVisibility(View.VISIBLE);
		v.setText(formatStrokes(strokes));
		
		findViewById(R.id.game_statistics_activity_total_duration_progress_contender).setVisibility(View.GONE);
		v = (TextView)findViewById(R.id.game_statistics_activity_total_duration_value_contender);
		v.setVisibility(View.VISIBLE);
		v.setText(formatDuration(durations));

		findViewById(R.id.game_statistics_activity_coins_left_progress).setVisibility(View.GONE);
		v = (TextView)findViewById(R.id.game_statistics_activity_coins_left_value);
		v.setVisibility(View.VISIBLE);
		v.setText(coinsLeft);		
	}
	
	/**
	 * An empty list shows nothing. The list is stored first because onCreateDialog reads it. The
	 * old dialog 2 is removed because Activity caches managed dialogs by id and would otherwise
	 * show the earlier message. Any exception from removeDialog is ignored.
	 */
	protected void showAchievements(ArrayList achievements) {
		if (achievements.size() > 0) {
			this.achievements = achievements;
			try {
				removeDialog(2);
			} catch (Exception e) {
			}
			showDialog(2);
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The first press shows the interstitial and sets canExit; the second press finishes.
		if (canExit) {
			finish();
		} else {
			showInterstitialAd();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == containerView) {
			// The rating dialog appears on every eighth visit (play counts 8, 16, 24 and so on)
			// unless dont_want_to_rate is set. On other visits the tap follows the same two-step
			// exit as back.
			boolean rate = playCount>0 && playCount%8==0 && !prefs.getBoolean("dont_want_to_rate", false);
			if (rate) {
				showDialog(1);
			} else {
				if (canExit) {
					finish();
				} else {
					showInterstitialAd();
				}
			}
		} else if (v == facebookButton) {
			// Opens the page in whichever app handles the view intent, then closes this screen.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/pages/Example-Page/100000000000000"));
			startActivity(i);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MiniGolfoidApplication.trackActivity(this);

		// hide the ActionBar where the platform provides one
		try {
			// Reflection keeps this working where Activity has no getActionBar. That case, and a
			// null bar (where bar.getClass() throws), both end in the empty catch.
			Method getActionBar = this.getClass().getMethod("getActionBar");
			Object bar = getActionBar.invoke(this);
			Class  class_ActionBar = bar.getClass();
			Method hide = class_ActionBar.getMethod("hide");
			hide.invoke(bar);
		} catch (Exception e) { }

		
		setContentView(R.layout.game_statistics_activity);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	// Incremented and committed synchronously before anything else reads it, so the rating
    	// check in onClick counts this visit; a stored 7 becomes 8.
    	playCount = prefs.getInt("play_count", 0) + 1;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("play_count", playCount);
    	editor.commit();
    	
    	containerView = findViewById(R.id.game_statistics_activity_container_view);
    	containerView.setOnClickListener(this);
    	
    	facebookButton = findViewById(R.id.game_statistics_activity_facebook_page);
    	facebookButton.setOnClickListener(this);

		Intent intent = getIntent();
		
		int[] strokes = intent.getIntArrayExtra("strokes");
		long[] durations = intent.getLongArrayExtra("durations");
		String courseId = intent.getStringExtra("course_id");
		
		if (strokes == null || durations == null || courseId == null) {
			// fall back to sample values when the extras are missing
			strokes = new int[]{1,2,3};
			durations = new long[]{4000,5100,6500};
			courseId = "net.example.mini_golfoid.ext_course.agc1";
		}
		
		// Totals are computed after the fallback, so here they always come from non-null arrays.
		strokesText = formatStrokes(strokes);
		durationText = formatDuration(durations);
		
		// A course id that CourseManager does not know leaves courseName empty instead of failing.
		Infos infos = CourseManager.getInstance().getInfos(courseId);
		courseName = infos != null ? infos.getLocalizedName() : "";
		findViewById(R.id.game_statistics_activity_practice_warning).setVisibility(courseId.equals("net.aldaro.mini_golfoid.ext_course.practice") ? View.VISIBLE : View.GONE);
		
		// The extra carries a ChallengeType ordinal and defaults to NONE; a value outside the
		// enum's range makes the array lookup throw.
		int challengeStateOrdinal = intent.getIntExtra("challenge_state", ChallengeType.NONE.ordinal());
		final ChallengeType challengeState = ChallengeType.values()[challengeStateOrdinal];
		CourseManager cm = CourseManager.getInstance();
		
		// Each branch shows either the normal or the challenge variants of the strokes, duration
		// and coin rows, fills the player's own totals, then starts one CourseManager call whose
		// listener receives this activity.
		if (challengeState == ChallengeType.NONE) {
			findViewById(R.id.game_statistics_activity_total_strokes_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_total_strokes_challenge).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_total_duration_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_total_duration_challenge).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_coins_won_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_coins_won_challenge).setVisibility(View.GONE);
			

			showHeader(R.drawable.icon, R.string.game_statistics_activity_title_course_ended, R.string.game_statistics_activity_subtitle_course_ended);

	    	((TextView)findViewById(R.id.game_statistics_activity_total_strokes_value)).setText(strokesText);
	    	((TextView)findViewById(R.id.game_statistics_activity_total_duration_value)).setText(durationText);
	    	
			// Practice rounds submit nothing and show "-" for both coin values right away.
			if (courseId.equals("net.aldaro.mini_golfoid.ext_course.practice")) {
				findViewById(R.id.game_statistics_activity_practice_warning).setVisibility(View.VISIBLE);
				showCoinRewards("-", "-");
			} else {
		        // Non-practice rounds send the raw per-hole arrays, not the formatted totals.
		        SyncData cu = new SyncData(strokes, durations, courseId);
		        
		        CourseManager.getInstance().submitScore(cu , new GameStatisticsScoreListener(this));
			}
		} else if (challengeState == ChallengeType.CHALLENGE_CREATE) {
			// The stake defaults to 0 and the contestant key is null when these extras are absent.
			int stake = intent.getIntExtra("challenge_stake", 0);
			String contenderKey = intent.getStringExtra("challenge_contestant_key");
			
	        findViewById(R.id.game_statistics_activity_total_strokes_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_total_strokes_challenge).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_total_duration_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_total_duration_challenge).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_coins_won_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_coins_won_challenge).setVisibility(View.GONE);

			showHeader(R.drawable.icon, R.string.game_statistics_activity_title_loading, R.string.game_statistics_activity_subtitle_loading);

	    	((TextView)findViewById(R.id.game_statistics_activity_total_strokes_value)).setText(strokesText);
	    	((TextView)findViewById(R.id.game_statistics_activity_total_duration_value)).setText(durationText);

			ChallengeCreateRequest ccr = new ChallengeCreateRequest(courseId, stake, strokes, durations, contenderKey);
			cm.createChallenge(ccr, new GameStatisticsChallengeCreatedListener(this));
			
		} else if (challengeState == ChallengeType.CHALLENGE_ACCEPT) {
			// Only this branch switches to the side-by-side challenge rows. The player's totals go
			// into the _me fields, and the contender's name labels both contender rows, whose
			// values stay behind their spinners until showChallengeScores fills them.
			long challengeKey = intent.getLongExtra("challenge_key", 0);
			String challengeContenderName = intent.getStringExtra("challenge_contender_name");
			
			findViewById(R.id.game_statistics_activity_total_strokes_normal).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_total_strokes_challenge).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_total_duration_normal).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_total_duration_challenge).setVisibility(View.VISIBLE);
			findViewById(R.id.game_statistics_activity_coins_won_normal).setVisibility(View.GONE);
			findViewById(R.id.game_statistics_activity_coins_won_challenge).setVisibility(View.VISIBLE);

			((TextView)findViewById(R.id.game_statistics_activity_title)).setText(R.string.game_statistics_activity_title_loading);
			((TextView)findViewById(R.id.game_statistics_activity_subtitle)).setText(R.string.game_statistics_activity_subtitle_loading);
	    	((TextView)findViewById(R.id.game_statistics_activity_total_strokes_value_me)).setText(strokesText);
	    	((TextView)findViewById(R.id.game_statistics_activity_total_duration_value_me)).setText(durationText);

			showHeader(R.drawable.icon, R.string.game_statistics_activity_title_loading, R.string.game_statistics_activity_subtitle_loading);

			((TextView)findViewById(R.id.game_statistics_activity_total_strokes_label_contender)).setText(challengeContenderName);
			((TextView)findViewById(R.id.game_statistics_activity_total_duration_label_contender)).setText(challengeContenderName);
			
			AcceptChallengeRequest acr = new AcceptChallengeRequest(challengeKey, courseId, strokes, durations);
			cm.acceptChallenge(acr, new GameStatisticsChallengeResultListener(this));
		} else if (challengeState == ChallengeType.TOURNAMENT) {
			// The tournament key defaults to 0 when missing and is sent with the per-hole arrays
			// through submitTournamentScore.
			long tournamentKey = intent.getLongExtra("tournament_key", 0);
			
			 findViewById(R.id.game_statistics_activity_total_strokes_normal).setVisibility(View.VISIBLE);
		     findViewById(R.id.game_statistics_activity_total_strokes_challenge).setVisibility(View.GONE);
		     findViewById(R.id.game_statistics_activity_total_duration_normal).setVisibility(View.VISIBLE);
		     findViewById(R.id.game_statistics_activity_total_duration_challenge).setVisibility(View.GONE);
		     findViewById(R.id.game_statistics_activity_coins_won_normal).setVisibility(View.VISIBLE);
		     findViewById(R.id.game_statistics_activity_coins_won_challenge).setVisibility(View.GONE);
		     
		     showHeader(R.drawable.icon, R.string.game_statistics_activity_title_course_ended_tournament, R.string.game_statistics_activity_subtitle_course_ended_tournament);
		     
		     ((TextView)findViewById(R.id.game_statistics_activity_total_strokes_value)).setText(strokesText);
		     ((TextView)findViewById(R.id.game_statistics_activity_total_duration_value)).setText(durationText);
		     
		     CourseDownload cu = new CourseDownload(tournamentKey, strokes, durations, courseId);
		        
		     CourseManager.getInstance().submitTournamentScore(cu , new GameStatisticsBestScoreListener(this));
		}

		// The banner and the interstitial load for every challenge state, after the score request
		// has been started.
		AdView av = (AdView)findViewById(R.id.adView);
		av.loadAd(new AdRequest.Builder().build());
		
		// Created last in onCreate; showInterstitialAd depends on this field being set.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Rating prompt: it is not cancelable, so it closes only through one of its three buttons,
		// each handled by a listener given this activity.
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.game_statistics_activity_dialog_rating_title);
			builder.setMessage(R.string.game_statistics_activity_dialog_rating_message);
			builder.setPositiveButton(R.string.game_statistics_activity_dialog_rating_btn_rate, new GameStatisticsRateYesListener(this));
			builder.setNeutralButton(R.string.game_statistics_activity_dialog_rating_btn_later, new GameStatisticsFinishListener(this));
			builder.setNegativeButton(R.string.game_statistics_activity_dialog_rating_btn_no, new GameStatisticsRateListener(this));
			builder.setCancelable(false);
			dialog = builder.create();
			break;
		// Built from the achievements field, so showAchievements must set that field before
		// calling showDialog(2).
		case 2:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.game_statistics_activity_dialog_achievements_title);
			
			String m = getString(R.string.game_statistics_activity_dialog_achievements_message);
			// Every element must be a PendingRequest. Each adds one line with its coins and
			// name.
			for (Object o : achievements) {
				PendingRequest pr = (PendingRequest)o;
				m = m + "\n" + getString(R.string.game_statistics_activity_dialog_achievements_message_format, pr.coins, pr.name);
			}
			
			builder.setMessage(m);
			builder.setPositiveButton(android.R.string.ok, null);
			dialog = builder.create();
			break;
		// Unknown ids return null, so no dialog is created for any id other than 1 or 2.
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
