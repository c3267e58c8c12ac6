/*
 * Opens the SQLite database file that holds saved rounds, at schema version 1, and creates its
 * single score table the first time the file is made; per-hole strokes, durations and pars go in
 * text columns next to the totals.
 */
package net.aldaro.mini_golfoid.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	final HighScoreStore store;
	
	DatabaseHelper(HighScoreStore store, Context context) {
		super(context, "mini_golfoid.db", null, 1);
		this.store = store;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; the column names must match the
		// keys HighScoreStore.saveScore puts, or its insert will not store the row.
		db.execSQL("CREATE TABLE high_scores ("+
				"course_name TEXT NOT NULL,"+
				"course_version TEXT NOT NULL,"+
				"player_name TEXT NOT NULL,"+
				"time NUMERIC NOT NULL,"+
				"total_strokes NUMERIC NOT NULL,"+
				"total_duration NUMERIC NOT NULL,"+
				"strokes TEXT NOT NULL,"+
				"durations TEXT NOT NULL,"+
				"pars TEXT NOT NULL);");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
