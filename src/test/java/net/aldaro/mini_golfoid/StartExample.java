/*
 * Robolectric run of the launch screen with native graphics, so drawing into a Bitmap gives real
 * pixels. GameServer starts once before the class. The test builds MenuActivity through its full
 * lifecycle, lets the main looper work for about five seconds, prints the visible texts and
 * renders the decor view to a PNG. The server is stopped in finally, whether the test passes or
 * fails.
 */
package net.aldaro.mini_golfoid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import net.aldaro.mini_golfoid.activities.MenuActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import stub.server.GameServer;

/**
 * The README's start command: launches MenuActivity the way Android does (the launcher intent,
 * with the server stand-in running), prints the texts shown and writes target/menu.png.
 * Run it alone: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	private static GameServer server;

	// before the Application is created: it logs in at start
	@BeforeClass
	public static void startServer() throws Exception {
		server = GameServer.start();
	}

	@Test
	public void start() throws Exception {
		try {
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			// Fifty rounds of idle plus a 100 ms sleep: idle runs the queued main-thread tasks,
			// and the sleep gives background threads time to post their answers.
			for (int i = 0; i < 50; i++) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			View root = menu.getWindow().getDecorView();
			print(root);
			// The decor view must already be laid out, since a zero width or height makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// mkdirs creates target if it is missing, so the write also works in a fresh checkout.
			new java.io.File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen written to target/menu.png");
		} finally {
			server.stop();
		}
	}

	private static void print(View v) {
		// A hidden view skips its whole subtree, so texts under a GONE or INVISIBLE parent are not
		// printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
