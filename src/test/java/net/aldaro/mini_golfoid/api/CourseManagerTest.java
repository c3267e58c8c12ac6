/*
 * Drives the shared CourseManager singleton under Robolectric. It maps ids to categories, saves a
 * course and reads it back after clearCache, and makes a request while GameServer is stopped; the
 * last test waits for that callback by pumping the main looper.
 */
package net.aldaro.mini_golfoid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Infos;

import stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules under the server-backed jobs: the category of a course id, the encrypted course files, and
 * the null result of a request that cannot reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseManagerTest {
	private final CourseManager cm = CourseManager.getInstance();

	@Test
	public void courseCategoryFollowsTheIdPrefix() {
		assertEquals(CourseCategory.CLASSIC, cm.courseCategory("net.aldaro.mini_golfoid.ext_course.medium"));
		assertEquals(CourseCategory.MINE, cm.courseCategory(cm.getClientId() + ".0b1c"));
		assertEquals(CourseCategory.COMMUNITY, cm.courseCategory("someone-else.0b1c"));
	}

	@Test
	public void savedCourseIsEncryptedAndLoadsBack() throws Exception {
		cm.initCourses();
		String id = cm.getClientId() + ".round_trip";
		Course course = new Course(new Infos("Round trip", "Aller-retour", "A comment", "Un commentaire", Infos.Difficulty.HARD, id));
		assertTrue(cm.saveCourse(course));
		cm.clearCache();

		// With no slash in the id, the file is courses/MINE/<client id>.round_trip.content under
		// the app's files dir.
		File content = new File(RuntimeEnvironment.getApplication().getFilesDir(), "courses/MINE/" + id.replace('/', '_') + ".content");
		// ISO-8859-1 turns each byte into one char, so any file content decodes, and the plain
		// name would be found if it were written as is.
		assertFalse(new String(Files.readAllBytes(content.toPath()), "ISO-8859-1").contains("Round trip"));
		assertEquals(course.toJson().toString(), cm.loadCourse(id).toJson().toString());
		// get(0) assumes this saved course is listed first among the MINE courses.
		assertEquals("Round trip", ((Infos) cm.listInfos(CourseCategory.MINE).get(0)).getLocalizedName());
	}

	@Test
	public void unreachableServerGivesNullResult() throws Exception {
		// The server stand-in is stopped, so golf-server.example (127.0.0.1 in tests) refuses the
		// connection.
		GameServer.start().stop();
		// A one-element array lets the lambda store the result; "pending" tells "no callback yet"
		// apart from a null result.
		final Object[] result = { "pending" };
		cm.fetchUserInfos(r -> result[0] = r);
		// At most 200 rounds of 20 ms, about 4 s, ending as soon as the callback has run.
		for (int i = 0; i < 200 && "pending".equals(result[0]); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(result[0]);
	}
}
