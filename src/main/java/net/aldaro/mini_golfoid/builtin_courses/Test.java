/*
 * Builds a one-hole course from a raw SVG resource and returns it to the caller as JSON text under
 * the "course_json" extra, then closes the activity. All the work runs in onStart.
 */
package net.aldaro.mini_golfoid.builtin_courses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.course.SvgParser;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONException;

public class Test extends Activity {

	@Override
	public void onStart() {
		super.onStart();
		
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawARGB(0xFF, 0, 0, 0xFF);

		Infos infos = new Infos("Test course", "Test course", "Test course", "Test course", Infos.Difficulty.EASY, "net.aldaro.mini_golfoid.builtin_courses.Test");
		Course course = new Course(infos);

		course.getHoles().add(SvgParser.parseRawResource(this, R.raw.test_course_hole_2));
				
		Intent intent = new Intent();
		try {
			// If serialization throws, setResult is never called, but finish still runs, so the
			// caller receives no course.
			intent.putExtra("course_json", course.toJson().toString());
			setResult(RESULT_OK, intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		finish();
	}

}
