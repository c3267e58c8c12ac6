/*
 * Builds each row of the open tournaments list from a SavedGame. It shows the underlined course
 * name and the coins through a format string. The end-date column shows the end date, or, once
 * that date has passed, the players left or an about-to-close text. Highlighted games get a
 * colored background. All three strings are read once in the constructor.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.aldaro.mini_golfoid.api.SavedGame;
import net.aldaro.mini_golfoid_free.R;

class OpenTournamentAdapter extends ArrayAdapter {
	final TournamentsActivity tournamentsActivity;
	int layoutResource;
	String coinsFormat;
	String playersLeftFormat;
	String aboutToCloseText;
	
	public OpenTournamentAdapter(TournamentsActivity tournamentsActivity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.tournamentsActivity=tournamentsActivity;
		layoutResource=textViewResourceId;

		coinsFormat=tournamentsActivity.getString(R.string.tournaments_activity_tab_open_coins_format);
		playersLeftFormat=tournamentsActivity.getString(R.string.tournaments_activity_tab_open_players_left_format);
		aboutToCloseText=tournamentsActivity.getString(R.string.tournaments_activity_tab_open_about_to_close);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			convertView=tournamentsActivity.getLayoutInflater().inflate(layoutResource, null);
		}

		TextView courseName = (TextView) convertView.findViewById(R.id.tournaments_activity_tab_opened_list_item_course_name);
		TextView coins = (TextView) convertView.findViewById(R.id.tournaments_activity_tab_opened_list_item_coins);
		TextView endDate = (TextView) convertView.findViewById(R.id.tournaments_activity_tab_opened_list_item_end_date);

		SavedGame savedGame = (SavedGame) getItem(position);
		// Both branches set the background, and 0 is transparent, so a recycled row cannot keep
		// another game's highlight.
		if (savedGame.highlighted) {
			convertView.setBackgroundColor(-16744448);
		} else {
			convertView.setBackgroundColor(0);
		}
		SpannableString ss=new SpannableString(savedGame.courseName);
		ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
		courseName.setText(ss);
		// coins is passed as a String, so coinsFormat's placeholder has to accept a string, such
		// as %s.
		coins.setText(String.format(coinsFormat, String.valueOf(savedGame.coins)));

		// The clock is read on every getView, so a row switches from showing a date to showing
		// players left only when it is redrawn after the end time.
		long now=new Date().getTime();
		// An end date equal to now still counts as not passed and shows the date.
		if(savedGame.endDate<now){
			// end date passed: display the remaining players, or that the tournament is about to close
			endDate.setText(savedGame.playersLeft>0 ? String.format(playersLeftFormat, Integer.valueOf(savedGame.playersLeft)) : aboutToCloseText);
		}else{
			endDate.setText(new Date(savedGame.endDate).toLocaleString());
		}
		
		return convertView;
	}
}
