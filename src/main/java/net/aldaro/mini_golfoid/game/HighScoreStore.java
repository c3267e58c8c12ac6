/*
 * Stores finished rounds as rows of the high score table through DatabaseHelper and reads them
 * back course by course. Per-hole arrays are flattened into underscore-joined strings by joinInts
 * and joinLongs and restored with splitInts. Totals are computed when a round is saved so that
 * queries can sort on them. close releases the helper and sets it to null, so no other instance
 * method works afterwards.
 */
package net.aldaro.mini_golfoid.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import net.aldaro.mini_golfoid.score.ScoreEntry;

public class HighScoreStore {
	DatabaseHelper helper;

	public HighScoreStore(Context context) {
		helper = new DatabaseHelper(this, context);
	}
	
	/**
	 * Joins {3, 4, 2} into "3_4_2". The array needs at least one element, or reading ints[0]
	 * throws.
	 */
	public static String joinInts(int[] ints) {
		String r = ""+ints[0];
		for(int i=1; i<ints.length; i++) {
			r += "_"+ints[i];
		}
		return r;
	}
	
	public static String joinLongs(long[] longs) {
		String r = ""+longs[0];
		for(int i=1; i<longs.length; i++) {
			r += "_"+longs[i];
		}
		return r;
	}
	
	/**
	 * Reverses joinInts: "3_4_2" gives {3, 4, 2}.
	 */
	public static int[] splitInts(String s) {
		String[] parts = s.split("_");
		int[] r = new int[parts.length];
		for(int i=0; i<parts.length; i++) {
			r[i] = Integer.parseInt(parts[i]);
		}
		return r;
	}
	
	/**
	 * The names of the courses that have a saved score, in alphabetical order.
	 */
	public String[] getCourseNames() {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT DISTINCT course_name FROM high_scores ORDER BY course_name", null);
		// The array is sized from the row count before the loop, so each row fills exactly one
		// slot.
		String[] names = new String[c.getCount()];
		for(int i=0; c.moveToNext(); i++) {
			names[i] = c.getString(0);
		}
		c.close();
		return names;
	}
	
	/**
	 * The saved scores of one course, best first.
	 */
	public ScoreEntry[] getScores(String courseName) {
		// Rounds with equal total strokes are ordered by shorter total duration. The per-hole
		// durations are not read back.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT strokes, pars, total_strokes, time FROM high_scores WHERE course_name=? ORDER BY total_strokes, total_duration", new String[] {courseName});
		ScoreEntry[] scores = new ScoreEntry[c.getCount()];
		for(int i=0; c.moveToNext(); i++) {
			scores[i] = new ScoreEntry(splitInts(c.getString(0)), splitInts(c.getString(1)), c.getInt(2), c.getLong(3));
		}
		c.close();
		return scores;
	}
	
	public void close() {
		helper.close();
		helper = null;
	}
	
	/**
	 * strokes and durations must be at least as long as each other's indexes used here: the loop
	 * reads durations for each index of strokes.
	 */
	public void saveScore(String courseName, String playerName, int[] strokes, long[] durations, int[] pars) {
		String scores = joinInts(strokes);
		String times = joinLongs(durations);
		String joinedPars = joinInts(pars);

		int totalStrokes=0;
		long totalDuration=0;
		for(int i=0; i<strokes.length; i++) {
			totalStrokes+=strokes[i];
			totalDuration+=durations[i];
		}
		
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("course_name", courseName);
		// The integer is stored in the TEXT course_version column; SQLite's column affinity
		// converts it to text.
		cv.put("course_version", 1); // course version is always 1
		cv.put("player_name", playerName);
		// The save time is the current wall-clock time in milliseconds since the epoch.
		cv.put("time", new Date().getTime());
		cv.put("total_strokes", totalStrokes);
		cv.put("total_duration", totalDuration);
		cv.put("strokes", scores);
		cv.put("durations", times);
		cv.put("pars", joinedPars);
		db.insert("high_scores", null, cv);
	}
}
