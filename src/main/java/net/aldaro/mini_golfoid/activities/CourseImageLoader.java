/*
 * Loads a course preview as an AsyncTask. In the background it downloads the course's preview
 * JPEG, decodes it to a Bitmap, then asks CourseManager for the course's infos and wraps both in a
 * CoursePreview; any exception yields null instead. On the UI thread, onPostExecute fills the
 * image and the hole, download and play counts and makes them visible only on success. It hides
 * the progress bar either way.
 */
package net.aldaro.mini_golfoid.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.aldaro.mini_golfoid.api.CourseInfos;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.config.ServerConfig;

class CourseImageLoader extends AsyncTask<Void, Void, CoursePreview> {
	final CourseChooserActivity activity;
	final String courseKey;
	final ImageView preview;
	final TextView holeCountView;
	final TextView downloadCountView;
	final TextView playCountView;
	final ProgressBar progressBar;
	
	CourseImageLoader(CourseChooserActivity activity, String courseKey, ImageView preview, TextView holeCountView, TextView downloadCountView, TextView playCountView, ProgressBar progressBar) {
		this.activity = activity;
		this.courseKey = courseKey;
		this.preview = preview;
		this.holeCountView = holeCountView;
		this.downloadCountView = downloadCountView;
		this.playCountView = playCountView;
		this.progressBar = progressBar;
	}
	
	@Override
	protected CoursePreview doInBackground(Void... params) {
		InputStream is = null;
		ByteArrayOutputStream output = null;
		try {
			// Slashes in the key become underscores so it forms one file name, e.g. key a/b
			// requests previewUrl + /480/a_b.jpg.
			String urlString = ServerConfig.previewUrl+"/480/"+courseKey.replace('/', '_')+".jpg";
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			is = connection.getInputStream();
			
			// The whole response is buffered in memory; 50 KB is only the starting capacity and
			// the stream grows as needed.
			output = new ByteArrayOutputStream(50*1024);
			byte[] buffer = new byte[1024];
			int read;
			while((read = is.read(buffer))>0) {
				output.write(buffer, 0, read);
			}

			buffer = output.toByteArray();
			// decodeByteArray returns null for bytes it cannot decode, and that null is still
			// returned as the thumbnail.
			Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			is.close();
			output.close();

			CourseInfos ci = CourseManager.getInstance().fetchCourseInfo(courseKey);
			CoursePreview result = new CoursePreview();
			result.thumbnail = bm;
			result.courseInfos = ci;
			return result;
		} catch(Exception ignored) {
			if(is!=null) {
				try { is.close(); } catch(Exception ignored2) {}
			}
			if(output!=null) {
				try { output.close(); } catch(Exception ignored2) {}
			}
			return null;
		}
	}
	
	@Override
	protected void onPostExecute(CoursePreview result) {
		if(result!=null) {
			preview.setImageBitmap(result.thumbnail);
			holeCountView.setText(String.valueOf(result.courseInfos.holeCount));
			downloadCountView.setText(String.valueOf(result.courseInfos.downloadCount));
			playCountView.setText(String.valueOf(result.courseInfos.playCount));
			holeCountView.setVisibility(View.VISIBLE);
			downloadCountView.setVisibility(View.VISIBLE);
			playCountView.setVisibility(View.VISIBLE);
			preview.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(View.GONE);
	}
}
