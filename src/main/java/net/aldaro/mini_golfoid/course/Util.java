/*
 * Helpers that read raw resources as text and pick French or English strings from the device
 * locale, which is cached on first use.
 */
package net.aldaro.mini_golfoid.course;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class Util {
	static Language language = null;
	
	public static String readRawResource(Context context, int resId) {
		try (InputStream inputStream = context.getResources().openRawResource(resId);
				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				// readLine strips line terminators, so lines are joined with no separator; an
				// IOException gives null.
				sb.append(line);
			}
			return sb.toString();
		} catch(IOException e) {
			return null;
		}
	}
	
	public static String localize(String obj, String objFr) {
		String s = null;
		switch(Util.getLanguage()) {
		case FRENCH: s = objFr; break;
		}
		// In French mode the English text is used when the French one is null.
		return (s==null)?obj:s;
	}
	
	static Language getLanguage() {
		// The language is decided once, so a later locale change is not seen while language stays
		// set.
		if(language==null) {
			if(Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage())) {
				language = Language.FRENCH;
			} else {
				language = Language.ENGLISH;
			}
		}
		return language;
	}
}
