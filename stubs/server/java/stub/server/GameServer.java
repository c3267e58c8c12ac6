/*
 * A stand-in for the game's server, for tests and the start example: it keeps everything in memory
 * and answers the client's transport on 127.0.0.1:8888 (the device URL and the course previews).
 * Every answer is computed from the requests and from what the caller added; it is not the real
 * server.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.ToLongFunction;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
	private static final int PAGE = 20, INVITATION_COINS = 50;
	private static final long DAY = 24L * 3600 * 1000;
	// JVM-wide keys: a second class loader (another Robolectric sandbox) takes over the bound port
	private static final String HTTP = "stub.server.http", OWNER = "stub.server";
	// text and coins of the achievements the stand-in awards, by index
	private static final String[][] ACHIEVEMENTS = {{"First course completed", "50"}, {"First challenge won", "100"}, {"First course published", "100"}};
	private static final int ROUND = 0, CHALLENGE_WON = 1, PUBLISHED = 2;
	private static final Comparator<Score> BEST = Comparator.<Score>comparingInt(s -> s.strokes).thenComparingLong(s -> s.duration);
	private static GameServer running;

	static final class Player {
		String id, name, email = "", pending;
		int coins, pendingPrice, earned;
		boolean adsRemoved, designer;
		Set<String> friends = new LinkedHashSet<>();
		Map<String, Integer> owned = new HashMap<>(); // course id -> coins paid
		Map<Integer, Long> achievements = new HashMap<>(); // index -> date completed
	}
	static final class Course {
		String id, owner; // no owner: one of the server's own (classic) courses
		JSONObject json;
		boolean published = true;
		byte[] thumbnail;
		int downloads;
		long since;
		Map<String, Review> reviews = new LinkedHashMap<>();
	}
	static final class Review { double rating; String comment; long date; boolean spam; }
	static final class Score { String user, course; int strokes; long duration, date; JSONObject json; }
	static final class Challenge { long id; String creator, contestant, taker, winner; int stake; Score score; boolean closed; }
	static final class Tournament { long id; String course; int fee; int[] prizes; long end; boolean closed; Map<String, Score> entries = new HashMap<>(); List<Score> ranking; }

	private Map<String, Player> players;
	private Map<String, Course> courses;
	private List<Score> scores;
	private List<Challenge> challenges;
	private List<Tournament> tournaments;
	private Map<String, String> invitations; // e-mail -> inviting player
	private Map<String, Integer> coinPacks; // product id -> coins
	private Set<String> purchases;
	private int startCoins, minClientVersion, designerPrice;
	private long nextId;

	private GameServer() {
		reset();
	}

	/** Starts the server on 127.0.0.1:8888, or returns the one already running in this JVM. */
	public static synchronized GameServer start() throws IOException {
		Properties p = System.getProperties();
		if (running == null) {
			running = new GameServer();
		}
		if (p.get(OWNER) != running) {
			HttpServer h = (HttpServer) p.get(HTTP);
			if (h != null) {
				h.removeContext("/");
			} else {
				h = bind(60);
				h.start();
				p.put(HTTP, h);
			}
			h.createContext("/", running::serve);
			p.put(OWNER, running);
		}
		return running;
	}

	// another test JVM may hold the port for a while
	private static HttpServer bind(int tries) throws IOException {
		try {
			return HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
		} catch (BindException e) {
			if (tries == 0) {
				throw e;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException i) {
				throw e;
			}
			return bind(tries - 1);
		}
	}

	public void stop() {
		synchronized (GameServer.class) {
			HttpServer h = (HttpServer) System.getProperties().remove(HTTP);
			System.getProperties().remove(OWNER);
			if (h != null) {
				h.stop(0);
			}
			running = null;
		}
	}

	/** Forgets every player, course, score, challenge, tournament and setting. */
	public synchronized void reset() {
		players = new LinkedHashMap<>();
		courses = new LinkedHashMap<>();
		scores = new ArrayList<>();
		challenges = new ArrayList<>();
		tournaments = new ArrayList<>();
		invitations = new HashMap<>();
		coinPacks = new HashMap<>();
		purchases = new HashSet<>();
		startCoins = 0;
		minClientVersion = 0;
		designerPrice = 1500;
		nextId = 1;
	}

	public synchronized void setCoins(String userId, int coins) {
		player(userId).coins = coins;
	}

	public synchronized int getCoins(String userId) {
		return player(userId).coins;
	}

	/** Coins a player has when first seen. */
	public synchronized void setStartCoins(int coins) {
		startCoins = coins;
	}

	public synchronized void setMinClientVersion(int versionCode) {
		minClientVersion = versionCode;
	}

	public synchronized void setDesignerPrice(int price) {
		designerPrice = price;
	}

	/** The coins that the store product "v3_coin_pack_"+n credits. */
	public synchronized void setCoinPack(int n, int coins) {
		coinPacks.put("v3_coin_pack_" + n, coins);
	}

	/** Offers one of the server's own courses (a Course JSON) for download at a price; returns its id. */
	public synchronized String addCourse(String courseJson, int price, byte[] thumbnail) throws JSONException {
		Course c = new Course();
		c.json = new JSONObject(courseJson);
		c.id = c.json.getJSONObject("infos").put("price", price).getString("id");
		c.thumbnail = thumbnail;
		c.since = now();
		courses.put(c.id, c);
		return c.id;
	}

	/** Opens a tournament on a course for openMs milliseconds of wall-clock time; prizes go to the first three. Returns its key. */
	public synchronized long addTournament(String courseId, int fee, long openMs, int prize1, int prize2, int prize3) {
		Tournament t = new Tournament();
		t.id = nextId++;
		t.course = courseId;
		t.fee = fee;
		t.end = now() + openMs;
		t.prizes = new int[] {prize1, prize2, prize3};
		tournaments.add(t);
		return t.id;
	}

	/** Runs an action as the given player, without the transport: call(id, "add_friend", "friend_key", k). */
	public synchronized JSONObject call(String userId, String action, Object... keysAndValues) throws Exception {
		JSONObject q = new JSONObject().put("action", action).put("toolbox", new JSONObject().put("user_id", userId));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			q.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return handle(q, "");
	}

	private void serve(HttpExchange x) throws IOException {
		byte[] out = new byte[0];
		int code = 404;
		try {
			String path = x.getRequestURI().getPath();
			if (path.startsWith("/course_preview/480/")) {
				synchronized (this) {
					for (Course c : courses.values()) {
						if (c.thumbnail != null && path.endsWith("/" + c.id.replace('/', '_') + ".jpg")) {
							out = c.thumbnail;
							code = 200;
						}
					}
				}
			} else if (path.equals("/mini_golfoid/device")) {
				// the body is AES(gzip(16 random bytes + JSON)) with the client's key and IV; the
				// answer is AES(gzip(JSON)) with those 16 bytes as IV
				byte[] key = clientBytes("key");
				byte[] in = gunzip(aes(Cipher.DECRYPT_MODE, key, clientBytes("iv"), x.getRequestBody().readAllBytes()));
				byte[] iv = Arrays.copyOf(in, 16);
				JSONObject q = new JSONObject(new String(in, 16, in.length - 16, StandardCharsets.UTF_8));
				JSONObject r;
				synchronized (this) {
					r = handle(q, "http://" + x.getRequestHeaders().getFirst("Host") + path);
				}
				out = aes(Cipher.ENCRYPT_MODE, key, iv, gzip(r.toString().getBytes(StandardCharsets.UTF_8)));
				code = 200;
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
		}
		x.sendResponseHeaders(code, out.length > 0 ? out.length : -1);
		try (OutputStream o = x.getResponseBody()) {
			o.write(out);
		}
	}

	// The key and IV that CourseManager.init handed to the client, read from the client itself.
	private static byte[] clientBytes(String field) throws ReflectiveOperationException {
		Class<?> c = Class.forName("net.aldaro.mini_golfoid.errors.ToolboxClient", false, GameServer.class.getClassLoader());
		Field f = c.getDeclaredField("sInstance");
		f.setAccessible(true);
		Object client = f.get(null);
		f = c.getDeclaredField(field);
		f.setAccessible(true);
		return (byte[]) f.get(client);
	}

	private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c.doFinal(data);
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(o)) {
			z.write(data);
		}
		return o.toByteArray();
	}

	private static byte[] gunzip(byte[] data) throws IOException {
		try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return z.readAllBytes();
		}
	}

	private static long now() {
		return new Date().getTime(); // the wall clock, as the client's screens use
	}

	private JSONObject handle(JSONObject q, String url) throws Exception {
		String uid = q.getJSONObject("toolbox").getString("user_id");
		Player me = player(uid);
		closeTournaments();
		JSONObject r = new JSONObject();
		JSONArray won = new JSONArray(); // achievements completed by this request
		switch (q.getString("action")) {
		case "login":
			r.put("get_user_infos", userInfos(me));
			r.put("list_courses", courseList(me, "CLASSIC", 0));
			r.put("get_friends_list", friends(me));
			r.put("server_url", url);
			r.put("ad_configuration", new JSONObject().put("free-am", new JSONObject()));
			return r;
		case "get_user_infos":
			return userInfos(me);
		case "set_user_infos": {
			String name = q.getString("name"), email = q.getString("email");
			boolean taken = false;
			for (Player p : players.values()) {
				taken |= p != me && p.name.equalsIgnoreCase(name);
			}
			if (!taken) {
				me.name = name;
			}
			int coins = 0;
			if (!email.equals(me.email)) {
				me.email = email;
				String inviter = invitations.remove(email);
				if (inviter != null && !inviter.equals(uid)) {
					coins = INVITATION_COINS;
					me.coins += coins;
					player(inviter).coins += coins;
				}
			}
			return r.put("name_already_in_use", taken).put("coins_won_for_invitation", coins).put("coins_left", me.coins);
		}
		case "send_email_invitation": {
			String email = q.getString("receiver_email");
			boolean ok = email.contains("@") && !invitations.containsKey(email);
			for (Player p : players.values()) {
				ok &= !p.email.equalsIgnoreCase(email);
			}
			if (ok) {
				invitations.put(email, uid);
			}
			return r.put("success", ok);
		}
		case "get_friends_list":
			return friends(me);
		case "add_friend": {
			String key = q.getString("friend_key");
			if (players.containsKey(key) && !key.equals(uid)) {
				me.friends.add(key);
			}
			return r;
		}
		case "delete_friend":
			me.friends.remove(q.getString("friend_key"));
			return r;
		case "search_users_by_name": {
			String part = q.getString("name").toLowerCase();
			JSONArray a = new JSONArray();
			for (Player p : players.values()) {
				if (p != me && p.name.toLowerCase().contains(part) && a.length() < PAGE) {
					a.put(new JSONObject().put("a", p.id).put("b", p.name));
				}
			}
			return r.put("users", a);
		}
		case "list_courses":
			return courseList(me, q.getString("category"), q.getInt("offset"));
		case "get_course_infos": {
			Course c = visible(me, q.getString("course_id"));
			return r.put("course_infos", infos(c)).put("num_holes", c.json.getJSONArray("holes").length())
					.put("total_download_count", c.downloads).put("total_play_count", plays(c.id, 0));
		}
		case "download_course": {
			Course c = visible(me, q.getString("course_id"));
			int price = owns(me, c) ? 0 : infos(c).getInt("price");
			if (price <= me.coins) {
				me.pending = c.id;
				me.pendingPrice = price;
				r.put("course", c.json);
			}
			return r;
		}
		case "acq_download_course": {
			r.put("coins_left_before", me.coins);
			Course c = me.pending == null ? null : courses.get(me.pending);
			if (c != null && !owns(me, c)) {
				own(me, c, me.pendingPrice);
			}
			me.pending = null;
			return r.put("coins_left_after", me.coins);
		}
		case "refund_course": {
			Integer paid = me.owned.remove(q.getString("course_id"));
			me.coins += paid == null ? 0 : paid;
			return r.put("coins_left", me.coins);
		}
		case "process_android_in_app_billing_v3_purchase": {
			String data = q.getString("signed_data"), product = new JSONObject(data).getString("productId");
			Integer pack = coinPacks.get(product);
			Course c = product.startsWith("v3_") ? courses.get(product.substring(3)) : null;
			boolean ok = pack != null || c != null;
			if (ok && purchases.add(data)) {
				me.adsRemoved = true;
				if (pack != null) {
					me.coins += pack;
				} else if (!owns(me, c)) {
					own(me, c, 0);
				}
			}
			return r.put("coins_left", me.coins).put("verified", ok);
		}
		case "activate_course_designer":
			if (!me.designer && me.coins >= designerPrice) {
				me.coins -= designerPrice;
				me.designer = true;
			}
			return r.put("coins_left", me.coins).put("has_course_designer", me.designer);
		case "publish_course": {
			JSONObject json = new JSONObject(q.getString("course"));
			String id = json.getJSONObject("infos").put("owner_name", me.name).getString("id");
			Course c = courses.get(id);
			if (c == null) {
				c = new Course();
				c.id = id;
				c.owner = uid;
				c.since = now();
				courses.put(id, c);
			} else if (!uid.equals(c.owner)) {
				throw new IllegalStateException("course of another player: " + id);
			}
			c.json = json;
			c.published = true;
			c.thumbnail = Base64.getMimeDecoder().decode(q.getString("thumbnail"));
			if (q.getBoolean("reset_scores")) {
				scores.removeIf(s -> s.course.equals(id));
			}
			award(me, PUBLISHED, won);
			return r;
		}
		case "unpublish_course": {
			Course c = courses.get(q.getString("course_id"));
			if (c == null || !uid.equals(c.owner)) {
				throw new IllegalStateException("not a course of this player");
			}
			c.published = false;
			return r;
		}
		case "get_published_courses_infos": {
			JSONArray a = new JSONArray();
			for (Course c : courses.values()) {
				if (uid.equals(c.owner)) {
					a.put(new JSONObject().put("name", infos(c).getString("name")).put("download_count", c.downloads).put("play_count", plays(c.id, 0)));
				}
			}
			return r.put("courses_stats", a).put("coins_won_for_course_download", me.earned);
		}
		case "get_course_reviews": {
			Course c = visible(me, q.getString("course_id"));
			JSONArray a = new JSONArray();
			for (Map.Entry<String, Review> e : c.reviews.entrySet()) {
				Review v = e.getValue();
				if (e.getKey().equals(uid)) {
					r.put("my_review", new JSONObject().put("a", v.rating).put("b", v.comment));
				} else if (!v.spam) {
					a.put(new JSONObject().put("a", v.rating).put("b", v.comment).put("c", player(e.getKey()).name).put("d", e.getKey()).put("e", v.date));
				}
			}
			return r.put("others_reviews", a).put("name", infos(c).getString("name")).put("owner_key", c.owner == null ? "" : c.owner)
					.put("owner_name", c.owner == null ? "" : player(c.owner).name).put("average_rating", rating(c));
		}
		case "set_course_review": {
			Review v = new Review();
			v.rating = q.getDouble("rating");
			v.comment = q.optString("comment", null);
			v.date = now();
			visible(me, q.getString("course_id")).reviews.put(uid, v);
			return r;
		}
		case "mark_course_review_as_spam": {
			Review v = visible(me, q.getString("course_id")).reviews.get(q.getString("user_key"));
			if (v != null) {
				v.spam = true;
			}
			return r;
		}
		case "submit_score":
			play(me, q.getJSONObject("score"), won);
			break;
		case "get_scores": {
			String course = q.getString("course_id");
			List<JSONObject> rows = new ArrayList<>();
			if (course.equals("coins_left")) {
				List<Player> l = new ArrayList<>(players.values());
				l.sort(Comparator.comparingInt((Player p) -> -p.coins));
				for (Player p : l) {
					rows.add(new JSONObject().put("a", p.name).put("b", p.id).put("c", p.coins));
				}
			} else {
				for (Score s : ranked(best(course, q.getString("category").equals("last_24h") ? now() - DAY : 0).values())) {
					rows.add(new JSONObject().put("a", player(s.user).name).put("b", s.user).put("c", s.strokes));
				}
			}
			int start = q.getInt("range_start"), length = q.getInt("range_length");
			if (start < 0) { // the page around the player
				start = 0;
				for (int i = 0; i < rows.size(); i++) {
					if (rows.get(i).getString("b").equals(uid)) {
						start = Math.max(0, i - length / 2);
					}
				}
			}
			JSONArray a = new JSONArray();
			for (int i = start; i < rows.size() && i < start + length; i++) {
				a.put(rows.get(i));
			}
			return r.put("range_start", start).put("scores", a);
		}
		case "get_my_scores_for_course": {
			String course = q.getString("course_id");
			Score b = best(course, 0).get(uid);
			JSONArray a = new JSONArray();
			for (Score s : scores) {
				if (s.user.equals(uid) && s.course.equals(course)) {
					a.put(new JSONObject().put("f", s.date).put("g", s.strokes).put("h", s.duration));
				}
			}
			return r.put("bss_rank", b == null ? 0 : ranked(best(course, 0).values()).indexOf(b) + 1).put("bss_total_strokes", b == null ? 0 : b.strokes)
					.put("bss_total_duration", b == null ? 0 : b.duration).put("history", a);
		}
		case "get_played_courses": {
			Set<String> ids = new LinkedHashSet<>();
			for (Score s : scores) {
				if (s.user.equals(uid)) {
					ids.add(s.course);
				}
			}
			JSONArray a = new JSONArray();
			for (String id : ids) {
				a.put(new JSONObject().put("id", id).put("name", courseName(id)));
			}
			return r.put("courses", a);
		}
		case "get_user_achievements": {
			JSONArray a = new JSONArray();
			for (int i = 0; i < ACHIEVEMENTS.length; i++) {
				a.put(new JSONObject().put("aa", ACHIEVEMENTS[i][0]).put("ab", Integer.parseInt(ACHIEVEMENTS[i][1])).put("ac", me.achievements.get(i)));
			}
			return r.put("achievements", a);
		}
		case "create_challenge": {
			Score s = play(me, q.getJSONObject("score"), won);
			String to = q.optString("contestant_key", null);
			int stake = q.getInt("stake");
			boolean ok = stake >= 0 && stake <= me.coins && (to == null || players.containsKey(to) && !to.equals(uid));
			if (ok) {
				Challenge ch = new Challenge();
				ch.id = nextId++;
				ch.creator = uid;
				ch.contestant = to;
				ch.stake = stake;
				ch.score = s;
				me.coins -= stake;
				challenges.add(ch);
			}
			r.put("success", ok);
			break;
		}
		case "get_challenges_list": {
			JSONArray a = new JSONArray();
			for (Challenge ch : challenges) {
				if (!ch.closed && !ch.creator.equals(uid) && (ch.contestant == null || ch.contestant.equals(uid))) {
					a.put(new JSONObject().put("a", ch.id).put("b", courseName(ch.score.course)).put("c", player(ch.creator).name).put("d", ch.score.course)
							.put("e", ch.score.strokes).put("f", ch.score.duration).put("g", ch.stake).put("h", ch.contestant != null));
				}
			}
			return r.put("challenges", a);
		}
		case "get_challenges_history": {
			JSONArray a = new JSONArray();
			for (Challenge ch : challenges) {
				boolean mine = ch.creator.equals(uid);
				if (mine || ch.closed && (uid.equals(ch.taker) || uid.equals(ch.contestant))) {
					String other = !mine ? ch.creator : ch.taker != null ? ch.taker : ch.contestant;
					int state = !ch.closed ? 3 : ch.winner == null ? 2 : ch.winner.equals(uid) ? 0 : 1; // MatchResult order
					a.put(new JSONObject().put("a", other == null ? "" : player(other).name).put("b", courseName(ch.score.course)).put("c", state).put("d", ch.stake));
				}
			}
			return r.put("challenges", a);
		}
		case "accept_challenge": {
			Challenge ch = null;
			for (Challenge c : challenges) {
				ch = c.id == q.getLong("challenge_key") ? c : ch;
			}
			Score s = play(me, q.getJSONObject("score"), won);
			if (ch == null || ch.closed || ch.creator.equals(uid) || ch.contestant != null && !ch.contestant.equals(uid) || ch.stake > me.coins) {
				r.put("result", "CANCELED");
				break;
			}
			ch.closed = true;
			ch.taker = uid;
			int cmp = Integer.compare(s.strokes, ch.score.strokes);
			if (cmp == 0) { // a draw gives the stake back
				player(ch.creator).coins += ch.stake;
				r.put("result", "CANCELED");
				break;
			}
			ch.winner = cmp < 0 ? uid : ch.creator;
			Player w = player(ch.winner);
			me.coins -= ch.stake;
			w.coins += 2 * ch.stake;
			award(w, CHALLENGE_WON, w == me ? won : new JSONArray());
			r.put("result", w == me ? "WON" : "LOST").put("coins_won_challenge", w == me ? 2 * ch.stake : 0).put("coins_won_score", sum(won))
					.put("contender_score", new JSONObject().put("strokes", ch.score.json.getJSONArray("strokes")).put("durations", ch.score.json.getJSONArray("durations")));
			break;
		}
		case "reject_direct_challenge":
			for (Challenge ch : challenges) {
				if (ch.id == q.getLong("challenge_key") && !ch.closed && uid.equals(ch.contestant)) {
					ch.closed = true;
					player(ch.creator).coins += ch.stake;
				}
			}
			return r.put("coins_left", me.coins);
		case "submit_score_for_tournament": {
			Score s = play(me, q.getJSONObject("score"), won);
			for (Tournament t : tournaments) {
				if (t.id == q.getLong("tournament_key") && !t.closed) {
					Score old = t.entries.get(uid);
					if (old == null && me.coins >= t.fee) { // the first score pays the entry fee
						me.coins -= t.fee;
						t.entries.put(uid, s);
					} else if (old != null && BEST.compare(s, old) < 0) {
						t.entries.put(uid, s);
					}
				}
			}
			break;
		}
		case "get_open_tournaments_list": {
			JSONArray a = new JSONArray();
			for (Tournament t : tournaments) {
				if (!t.closed) {
					a.put(new JSONObject().put("a", t.id).put("b", t.course).put("c", courseName(t.course)).put("d", t.fee).put("e", t.end).put("f", t.prizes[0])
							.put("g", t.prizes[1]).put("h", t.prizes[2]).put("i", t.entries.containsKey(uid)).put("j", t.entries.size()));
				}
			}
			return r.put("tournaments", a);
		}
		case "get_closed_tournaments_history": {
			JSONArray a = new JSONArray();
			for (Tournament t : tournaments) {
				if (t.closed) {
					JSONObject o = new JSONObject().put("i", t.id).put("a", courseName(t.course)).put("b", t.end);
					for (int i = 0; i < 3; i++) {
						o.put("cde".substring(i, i + 1), i < t.ranking.size() ? player(t.ranking.get(i).user).name : "").put("fgh".substring(i, i + 1), t.prizes[i]);
					}
					a.put(o);
				}
			}
			return r.put("tournaments", a);
		}
		case "get_closed_tournament_details":
			for (Tournament t : tournaments) {
				if (t.id == q.getLong("tournament_key") && t.closed) {
					JSONArray a = new JSONArray();
					for (Score s : t.ranking) {
						a.put(new JSONObject().put("player_name", player(s.user).name).put("total_stokes", s.strokes).put("total_duration", s.duration));
					}
					return r.put("entry_fee", t.fee).put("prize_1", t.prizes[0]).put("prize_2", t.prizes[1]).put("prize_3", t.prizes[2])
							.put("end_date", t.end).put("course_name", courseName(t.course)).put("scores", a);
				}
			}
			throw new IllegalStateException("no closed tournament " + q.getLong("tournament_key"));
		default:
			throw new IllegalStateException("unknown action " + q.getString("action"));
		}
		// the actions that carry a score
		return r.put("coins_left", me.coins).put("coins_won", sum(won)).put("achievements", won);
	}

	private Player player(String id) {
		Player p = players.get(id);
		if (p == null) {
			p = new Player();
			p.id = id;
			p.name = "Player " + (players.size() + 1);
			p.coins = startCoins;
			players.put(id, p);
		}
		return p;
	}

	private JSONObject userInfos(Player p) throws JSONException {
		return new JSONObject().put("coins_left", p.coins).put("ads_removed", p.adsRemoved).put("has_course_designer", p.designer)
				.put("course_designer_price", designerPrice).put("name", p.name).put("email", p.email);
	}

	private JSONObject friends(Player me) throws JSONException {
		JSONArray a = new JSONArray();
		for (String key : me.friends) {
			a.put(new JSONObject().put("a", player(key).name).put("b", key));
		}
		return new JSONObject().put("friends", a);
	}

	private JSONObject courseList(Player me, String category, int offset) throws JSONException {
		List<Course> l = new ArrayList<>();
		for (Course c : courses.values()) {
			if (c.published && (c.owner == null) == category.equals("CLASSIC")) {
				l.add(c);
			}
		}
		ToLongFunction<Course> order = category.endsWith("POPULAR") ? c -> c.downloads
				: category.endsWith("7D") ? c -> plays(c.id, now() - 7 * DAY) : category.endsWith("RECENT") ? c -> c.since : c -> 0;
		l.sort(Comparator.comparingLong(order).reversed());
		JSONArray a = new JSONArray();
		for (int i = offset; i < l.size() && i < offset + PAGE; i++) {
			a.put(infos(l.get(i)));
		}
		return new JSONObject().put("course_infos", a).put("coins_left", me.coins).put("last_mgoid_client_version", minClientVersion);
	}

	// a course the player may see: published, or their own, or one they own
	private Course visible(Player me, String id) {
		Course c = courses.get(id);
		if (c == null || !c.published && !owns(me, c)) {
			throw new IllegalStateException("no course " + id);
		}
		return c;
	}

	private JSONObject infos(Course c) throws JSONException {
		return c.json.getJSONObject("infos").put("average_rating", rating(c));
	}

	private String courseName(String id) {
		Course c = courses.get(id);
		return c == null ? id : c.json.optJSONObject("infos").optString("name", id);
	}

	private double rating(Course c) {
		double sum = 0;
		int n = 0;
		for (Review v : c.reviews.values()) {
			if (!v.spam) {
				sum += v.rating;
				n++;
			}
		}
		return n == 0 ? 0 : sum / n;
	}

	private static boolean owns(Player p, Course c) {
		return p.owned.containsKey(c.id) || p.id.equals(c.owner);
	}

	// the player acquires a course for a price, which goes to its owner
	private void own(Player p, Course c, int price) {
		p.coins -= price;
		p.owned.put(c.id, price);
		c.downloads++;
		if (c.owner != null) {
			player(c.owner).coins += price;
			player(c.owner).earned += price;
		}
	}

	private int plays(String course, long since) {
		int n = 0;
		for (Score s : scores) {
			n += s.course.equals(course) && s.date >= since ? 1 : 0;
		}
		return n;
	}

	private Score play(Player p, JSONObject score, JSONArray won) throws JSONException {
		Score s = new Score();
		s.user = p.id;
		s.json = score;
		s.course = score.getString("course_id");
		s.date = now();
		JSONArray strokes = score.getJSONArray("strokes"), durations = score.getJSONArray("durations");
		for (int i = 0; i < strokes.length(); i++) {
			s.strokes += strokes.getInt(i);
		}
		for (int i = 0; i < durations.length(); i++) {
			s.duration += durations.getLong(i);
		}
		scores.add(s);
		award(p, ROUND, won);
		return s;
	}

	// each player's best score on a course since a time
	private Map<String, Score> best(String course, long since) {
		Map<String, Score> m = new HashMap<>();
		for (Score s : scores) {
			if (s.course.equals(course) && s.date >= since) {
				m.merge(s.user, s, (a, b) -> BEST.compare(a, b) <= 0 ? a : b);
			}
		}
		return m;
	}

	private static List<Score> ranked(Iterable<Score> c) {
		List<Score> l = new ArrayList<>();
		c.forEach(l::add);
		l.sort(BEST);
		return l;
	}

	private void award(Player p, int achievement, JSONArray won) throws JSONException {
		if (!p.achievements.containsKey(achievement)) {
			p.achievements.put(achievement, now());
			int coins = Integer.parseInt(ACHIEVEMENTS[achievement][1]);
			p.coins += coins;
			won.put(new JSONObject().put("a", ACHIEVEMENTS[achievement][0]).put("b", coins));
		}
	}

	private static int sum(JSONArray won) throws JSONException {
		int n = 0;
		for (int i = 0; i < won.length(); i++) {
			n += won.getJSONObject(i).getInt("b");
		}
		return n;
	}

	// closes the tournaments past their end time and pays the first three
	private void closeTournaments() {
		for (Tournament t : tournaments) {
			if (!t.closed && t.end <= now()) {
				t.closed = true;
				t.ranking = ranked(t.entries.values());
				for (int i = 0; i < 3 && i < t.ranking.size(); i++) {
					player(t.ranking.get(i).user).coins += t.prizes[i];
				}
			}
		}
	}
}
