/*
 * Acts as the process-wide hub for server calls and local course storage. init must run first: it
 * picks the server address, builds the encrypting server client and the player store, loads the
 * preferences file and starts a login task. Courses live as encrypted .infos and .content files in
 * one folder per category, with an in-memory cache in front of reads. The task classes borrow
 * createRequest, buildScoreJson and the parse helpers and write the coin balance back into the
 * shared coins field. Each callback method starts one AsyncTask, while fetchCourseInfo and
 * verifyPurchase block in the calling thread.
 */
package net.aldaro.mini_golfoid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.course.Course;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.course.Util;
import net.aldaro.mini_golfoid.config.ServerConfig;
import net.aldaro.mini_golfoid.errors.ToolboxClient;
import net.aldaro.mini_golfoid_free.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseManager {
	/**
	 * Sorts Infos by localized name, ignoring case; listAllInfos applies it to each category
	 * separately.
	 */
	private static final Comparator infosComparator = new InfosComparator();

	Context context;
	
	/**
	 * Holds flags such as has_ads and has_course_designer, persisted encrypted in the
	 * "preferences" file by savePreferences.
	 */
	private JSONObject preferences;

    /**
     * Becomes true once initCourses has migrated old files and imported the bundled courses, so
     * later calls only make sure the folders exist; init resets it to false.
     */
    private boolean initialized;
    
    ToolboxClient serverClient;
    private SecureStorage playerStore;
    
    private PlayerState notifier;
    
    List<StringPair> friends;
    CourseCache courseCache = new CourseCache(5);
    
    /**
     * Holds the latest coin balance from the server, set by the parse helpers, verifyPurchase and
     * the challenge tasks.
     */
    int coins;
    private String coinFormat;
    
    private String versionName;
    private int versionCode;
    /**
     * Keeps this default until parseProfile reads course_designer_price from a server reply.
     */
    private int courseDesignerPrice = 1500;
    private static final String hostName = "contact@mail.example";
    
    private static CourseManager instance = null;

    /**
     * Lazily creates the single instance on first call; init(Context) must still run before
     * anything that touches files or the server.
     */
    public static CourseManager getInstance() {
        if (instance == null) {
            instance = new CourseManager();
        }
        return instance;
    }
    
    private CourseManager() {
    }
    
    public void init(Context context) {
		this.context = context;
		byte[] key = "REPLACE_WITH_KEY".getBytes();
		byte[] iv = "REPLACE_WITH_IV_".getBytes();
		String server;
		
		// In debug builds the URL comes from the default shared preferences and is seeded with
		// ServerConfig.deviceUrl on first run, so later launches read the stored value; other
		// builds use deviceUrl directly.
		if(ServerConfig.debug) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			server = prefs.getString("server_url", null);
			if(server==null) {
				SharedPreferences.Editor e=prefs.edit();
				server=ServerConfig.deviceUrl;
				e.putString("server_url", server);
				e.commit();
			}
		} else {
			server = ServerConfig.deviceUrl;
		}
		
		serverClient = ToolboxClient.getInstance(this.context, "mgoid", server, key, iv);
		
		// The player store is the fallback reader used by loadCourse and readInfos when the
		// encrypted read fails.
		playerStore = new SecureStorage();
		playerStore.initUserId(this.context);

		friends = new LinkedList<StringPair>();
		
		notifier = new PlayerState();
		
		initialized = false;

		coinFormat = context.getString(R.string.coin_formatter);

		// If the package is not found, versionName becomes "unknown" and versionCode keeps its
		// prior value, 0 on a first init; both go into every request through createRequest.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "unknown";
		}
		
		loadPreferences();
		// Starts a LoginTask asynchronously, so init returns before the login finishes.
		reloadInfos();
	}
	
	/**
	 * Returns the server client's user id, which courseCategory also uses as the prefix for the
	 * player's own courses.
	 */
	public String getClientId() {
		return serverClient.getUserId();
	}
    
    /**
     * Each element needs "a" (name) and "b" (coins). A missing key throws and drops the whole
     * list.
     */
    ArrayList parseAchievements(JSONArray o) throws JSONException {
    	int n = o.length();
    	ArrayList as = new ArrayList();
    	for (int i=0;i<n;i++) {
    		JSONObject oi = o.getJSONObject(i);
    		// Each achievement is held in a PendingRequest built with this manager, filled with
    		// the entry's name and coin count.
    		PendingRequest ai = new PendingRequest(this);
    		ai.name = oi.getString("a");
    		ai.coins = oi.getInt("b");
    		as.add(ai);
    	}
    	
    	return as;
    }

    /**
     * Static forwarders like this one call the instance helper on an explicitly passed manager.
     */
    static ArrayList parseAchievements(CourseManager client, JSONArray o) throws JSONException {
    	return client.parseAchievements(o);
    }

    /**
     * Every server request starts from this object: the action name, the fixed "p" value, and the
     * version name and code read in init.
     */
    JSONObject createRequest(String actionId) throws JSONException {
    	JSONObject j = new JSONObject();
    	j.put("action", actionId);
    	j.put("p", "free-am");
    	j.put("v", versionName);
    	j.put("vc", versionCode);
    	return j;
    }

    static JSONObject createRequest(CourseManager client, String actionId) throws JSONException {
    	return client.createRequest(actionId);
    }
    
    
	// get_course_infos: course_id -> course_infos
    public CourseInfos fetchCourseInfo(String courseId) {
    	// Runs the request synchronously in the calling thread; it returns null when the reply is
    	// null or any expected key is missing or malformed.
    	CourseInfos infos = null;
    	
    	try {
    		JSONObject r = createRequest("get_course_infos");
    		r.put("course_id", courseId);
    		
    		JSONObject j = serverClient.sendRequest(r);
    		if(j!=null) {
    			infos = new CourseInfos();
    			infos.infos = Infos.fromJson(j.getJSONObject("course_infos"));
    			infos.holeCount = j.getInt("num_holes");
    			infos.downloadCount = j.getInt("total_download_count");
    			infos.playCount = j.getInt("total_play_count");
    		}
    	} catch(Exception e) {
    		infos = null;
    	}
    	return infos;
    }

    static PageResult parseCourseSync(CourseManager client, JSONObject r) throws JSONException {
    	return client.parsePageResult(r);
    }

    /**
     * Parses every course_infos entry before reading coins_left, so a bad entry throws before the
     * manager's balance changes; the balance and the minimum client version then go into the
     * PageResult.
     */
    PageResult parsePageResult(JSONObject r) throws JSONException {
	   	LinkedList courseInfos = new LinkedList();
    	JSONArray courseInfosS = r.getJSONArray("course_infos");
		for(int i=0; i<courseInfosS.length(); i++) {
			JSONObject courseInfoJ = courseInfosS.getJSONObject(i);
			Infos ci = Infos.fromJson(courseInfoJ);
			courseInfos.add(ci);
		}
		coins = r.getInt("coins_left");
		int minCompatibleVersion = r.getInt("last_mgoid_client_version");
    	return new PageResult(courseInfos, minCompatibleVersion, coins);
    }

    static void parseFriends(CourseManager client, JSONObject r) throws JSONException {
    	client.parseFriends(r);
    }

    /**
     * Replaces the friend list with a new list instead of clearing it, so a list obtained earlier
     * from getFriends keeps its old contents. Each entry's "b" becomes the pair's first value and
     * "a" the second. If an entry throws midway, friends is left holding only the entries read so
     * far.
     */
    void parseFriends(JSONObject r) throws JSONException {
    	JSONArray friendsS = r.getJSONArray("friends");
    	friends = new LinkedList<StringPair>();
    	for(int i=0; i<friendsS.length(); i++) {
    		JSONObject friendJ = friendsS.getJSONObject(i);
    		String name = friendJ.getString("a");
    		String key = friendJ.getString("b");
    		StringPair friend = new StringPair(key, name);
    		friends.add(friend);
    	}
    }
    
    /**
     * Concatenates the categories in CourseCategory declaration order and sorts each one by name
     * on its own, so the result is sorted within each category but not as a whole.
     */
    public List listAllInfos() {
        List a = new ArrayList();
        for (CourseCategory j : CourseCategory.values()) {
            List c = listInfos(j);
            Collections.sort(c, infosComparator);
            a.addAll(c);
        }
        return a;
    }
   
    public int getCoins() {
		return coins;
	}
    
    public List<StringPair> getFriends() {
    	return friends;
    }
    
    /**
     * A file name comes from the sanitized id inside the category folder; id "a/b" in a category
     * gives ".../courses/<category>/a_b.infos".
     */
    private File infosFile(CourseCategory courseCategory, String courseId) {
        return new File(courseDir(courseCategory) + "/" + sanitizeId(courseId) + ".infos");
    }
    
    private File contentFile(CourseCategory courseCategory, String courseId) {
        return new File(courseDir(courseCategory) + "/" + sanitizeId(courseId) + ".content");
    }
    
    public boolean saveCourse(Course course) {
    	// The cache is updated before writing, so loadCourse returns this object even if the disk
    	// write fails.
    	courseCache.put(course.getInfos().id, course);
    	
    	boolean success = false;
    	try {
			JSONObject j = course.toJson();
			success = saveInfosAndContent(j);
		} catch (JSONException e) {
		}
    	
		return success;
    }

    /**
     * Expects the full course JSON with an "infos" object that holds "id". The whole object is
     * written as the content file and only the infos part as the infos file, both as encrypted
     * UTF-8. It returns false on a JSON or IO failure, which can come after the content file is
     * already written.
     */
    public boolean saveInfosAndContent(JSONObject j) {
    	boolean success = false;
        try {
            JSONObject j1 = j.getJSONObject("infos");
            String courseId = j1.getString("id");
            CourseCategory c = courseCategory(courseId);
            File contentFile = contentFile(c, courseId);
            File infosFile = infosFile(c, courseId);
            serverClient.writeEncryptedFile(contentFile, j.toString().getBytes("utf-8"));
            serverClient.writeEncryptedFile(infosFile, j1.toString().getBytes("utf-8"));
            success = true;
        } catch (JSONException e) {
        } catch (IOException e) {
        }
        
        return success;
    }
    
    /**
     * Ids starting with "net.aldaro" are classic, ids starting with this client's id are the
     * player's own, and all others are community. Uses getClientId, so init must have run.
     */
    public CourseCategory courseCategory(String courseId) {
    	return courseId.startsWith("net.aldaro") ? CourseCategory.CLASSIC : (courseId.startsWith(getClientId()) ? CourseCategory.MINE : CourseCategory.COMMUNITY);
	}
    
    public boolean courseExists(String courseId) {
        return contentFile(courseCategory(courseId), courseId).exists();
    }
    
    /**
     * Deletes both files for the id; the in-memory cache is not touched here.
     */
    void deleteCourse(String courseId) {
        CourseCategory c = courseCategory(courseId);
        contentFile(c, courseId).delete();
        infosFile(c, courseId).delete();
    }
    
    /**
     * Checks the cache first. On a miss it reads the encrypted content file, then falls back to
     * the player store's reader with the platform default charset, forcing the id to the one
     * requested. The result is put in the cache, and it may be null if both reads fail.
     */
    public Course loadCourse(String courseId) {
        Course course = courseCache.get(courseId);
    	if(course==null) {
	        File contentFile = contentFile(courseCategory(courseId), courseId);
	        try {
	            byte[] b = serverClient.readEncryptedFile(contentFile);
	            String data = new String(b,"utf-8");
	            JSONObject j = new JSONObject(data);
	            course = Course.fromJson(j);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	
	        	try {
		        	byte[] b = playerStore.readFile(contentFile);
		            String data = new String(b);
		            JSONObject j = new JSONObject(data);
		            course = Course.fromJson(j);
		            course.getInfos().id = courseId;
	        	} catch (Exception e2){
	        	}	            	
	        }
	        courseCache.put(courseId, course);
    	}
        return course;
    }
    
    /**
     * Prefers the cached course's infos; otherwise it reads the .infos file, which yields null on
     * failure.
     */
    public Infos getInfos(String courseId) {
    	Course course = courseCache.get(courseId);
    	return course != null ? course.getInfos() : readInfos(infosFile(courseCategory(courseId), courseId));
    }
    
    public List listInfos(CourseCategory category) {
        // Lists the files InfosFileFilter accepts in the category folder, which initCourses
        // creates; entries that fail to parse are skipped.
        File[] infosFiles = (new File(courseDir(category))).listFiles(
                new InfosFileFilter(this));
        
        List l = new ArrayList(infosFiles.length);
        for (File f : infosFiles) {
            Infos info = readInfos(f);
            if (info != null) {
                l.add(info);
            }
        }
        return l;
    }

	public PlayerState getNotifier() {
		return notifier;
	}
    
    /**
     * The folder sits under the app's private files directory as files/courses/ followed by the
     * category's toString.
     */
    private String courseDir(CourseCategory category) {
        return context.getFilesDir().getAbsolutePath() + "/courses/" + category.toString();
    }
    
    /**
     * Only '/' is replaced, so an id maps to a single file name inside its category folder.
     */
    private String sanitizeId(String id) {
        return id.replace('/', '_');
    }

    private void reloadInfos() {
    	new LoginTask(this).execute();
    }
    
    public List createEmptyList() {
    	return new ArrayList();
    }
    
    /**
     * Uses the same two-step read as loadCourse, the encrypted file first and then the player
     * store, and returns null if both fail.
     */
    private Infos readInfos(File infosFile) {
    	Infos infos = null;
    	try {
    		byte[] b = serverClient.readEncryptedFile(infosFile);
			String data = new String(b,"utf-8");
			JSONObject j = new JSONObject(data);
			infos = Infos.fromJson(j);
    	} catch(Exception e) {
    		try {
    			byte[] b = playerStore.readFile(infosFile);
    			String data = new String(b);
    			JSONObject j = new JSONObject(data);
    			infos = Infos.fromJson(j);
    		} catch (Exception e2){
    		}	
    		
        }
        
        return infos;
    }
    
    private File preferencesFile() {
    	return new File(context.getFilesDir().getAbsolutePath() + "/preferences");
    }
    
	/**
	 * A missing file or any read or parse failure leaves an empty JSONObject, so hasAds and
	 * hasCourseDesigner fall back to their defaults.
	 */
	private void loadPreferences() {
		preferences = null;
		
		File f = preferencesFile();
		if(f.exists()) {
			try {
				byte[] b = serverClient.readEncryptedFile(f);
				
				String data = new String(b,"utf-8");
	            preferences = new JSONObject(data);
			} catch (Exception e) {
	        	e.printStackTrace();
			}
		}
		
		if(preferences==null) {
			preferences = new JSONObject();
		}
	}
    
    private void savePreferences() {
    	try {
			serverClient.writeEncryptedFile(preferencesFile(), preferences.toString().getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Passes the count and a plural suffix to the format: 1 gives no "s", 2 gives "s", and 0 also
	 * gives no "s" because only counts above 1 add it.
	 */
	public String formatCoins(int coins) {
		return String.format(coinFormat, coins, coins>1 ? "s" : "");
	}
	
	static UserProfile parseProfile(CourseManager client, JSONObject j) throws JSONException {
		return client.parseProfile(j);
	}

	/**
	 * Updates coins, the ads flag and the designer flag and price before building the profile. Ads
	 * are only switched off here; ads_removed false leaves the stored flag as it was.
	 */
	UserProfile parseProfile(JSONObject j) throws JSONException {
		coins = j.getInt("coins_left");
		if(j.getBoolean("ads_removed")) {
			setHasAds(false);
		}
		setCourseDesigner(j.getBoolean("has_course_designer"));
		courseDesignerPrice = j.getInt("course_designer_price");
		
		return new UserProfile(j.getString("name"), j.getString("email"), coins);
	}
	
    /**
     * The raw resource holds a full course JSON and is saved through the same path as other
     * courses; saveInfosAndContent's false result is not reported, and only JSON errors are
     * printed.
     */
    private void importBundledCourse(int rawId) {
    	try {
    		String data = Util.readRawResource(context, rawId);
			JSONObject j = new JSONObject(data);
			saveInfosAndContent(j);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
    }
	
    public void initCourses() {
        // Creating the folders runs on every call, while migration and bundled imports run once
        // per init.
        for (CourseCategory c : CourseCategory.values()) {
            new File(courseDir(c)).mkdirs();
        }
        
        if(!initialized) {
        	// Looks in the parent of the files directory as well as the files directory itself,
        	// and both move their content files into CLASSIC.
        	migrateFiles(context.getFilesDir().getParentFile());
        	migrateFiles(context.getFilesDir());
        	
        	// Each bundled course is imported only when its content file is absent, so a stored
        	// copy is not overwritten.
        	if(!courseExists("net.aldaro.mini_golfoid.ext_course.practice")) {
            	importBundledCourse(R.raw.course_net_aldaro_mini_golfoid_ext_course_practice);
            }
        	if(!courseExists("net.aldaro.mini_golfoid.ext_course.medium")) {
        		importBundledCourse(R.raw.course_net_aldaro_mini_golfoid_ext_course_medium);
            }
            
            initialized=true;
        }
    }
    
    // moves course content files found in dir into the classic courses directory
    private void migrateFiles(File dir) {
        // ContentFileFilter decides which files move, and each keeps its file name inside the
        // CLASSIC folder.
        File[] oldFiles = dir.listFiles(new ContentFileFilter(this));
        
        String classicDir = courseDir(CourseCategory.CLASSIC);
        for (File f : oldFiles) {
            f.renameTo(new File(classicDir + "/" + f.getName()));
        }
    }
    
	/**
	 * Always updates the in-memory flag but saves the file only when the value changes. Since a
	 * missing flag reads as true, setHasAds(true) on a fresh file does not save.
	 */
	public void setHasAds(boolean hasAds) {
		boolean oldHasAds = hasAds();
		try {
			preferences.put("has_ads", hasAds);
		} catch (JSONException e) {}
		if(hasAds!=oldHasAds) {
			savePreferences();
		}
	}
	
    public boolean hasAds() {
		return preferences.optBoolean("has_ads", true);
	}
    
    public boolean hasCourseDesigner() {
    	return preferences.optBoolean("has_course_designer",false);
	}
    
    static void setCourseDesigner(CourseManager client, boolean b) {
    	client.setCourseDesigner(b);
    }

    /**
     * Uses the same change-only saving as setHasAds, except that a missing flag reads as false.
     */
    void setCourseDesigner(boolean b) {
    	boolean oldValue = hasCourseDesigner();
		try {
			preferences.put("has_course_designer", b);
		} catch (JSONException e) {}
		if(b!=oldValue) {
			savePreferences();
		}
	}
	
	public int getCourseDesignerPrice() {
		return courseDesignerPrice;
	}
	
	public void clearCache() {
		courseCache.clear();
	}

	/**
	 * These callback methods each start one AsyncTask and return at once; results arrive through
	 * the callback.
	 */
	public void listCourses (LevelRef levelRef, Callback callback) {
	    new ListCoursesTask (this, levelRef, callback).execute();
	}
	
	public void downloadCourse (String courseId, boolean update, Callback callback) {
		new DownloadCourseTask (this,courseId,update,callback).execute();
	}
	
	public void publishCourse (String course, boolean resetScores, Bitmap thumbnail, Callback callback) {
	    new PublishCourseTask (this,thumbnail,course,resetScores,callback).execute();
	}
	
	public void submitTournamentScore (CourseDownload submission, Callback callback) {
	    new SubmitTournamentScoreTask (this,submission,callback).execute();
	}
	
	public void unpublishCourse (String courseId, Callback callback) {
	    new UnpublishCourseTask (this,courseId,callback).execute();
	}
	
	public void fetchPublishedCourses (Callback callback) {
		new GetPublishedCoursesTask (this,callback).execute();
	}
	
	public void searchUsers (String name, Callback callback) {
	    new SearchUsersTask (this,name,callback).execute();
	}
	
	public void removeFriend (String friendKey, Callback callback) {
	    new RemoveFriendTask (this,friendKey,callback).execute();
	}
	
	public void fetchOpenChallenges (Callback callback) {
        new GetChallengesListTask (this,callback).execute();
    }
	
	public void submitScore (SyncData scoreData, Callback callback) {
	    new SubmitScoreTask (this,scoreData,callback).execute();
	}
	
	public void fetchFriends (Callback callback) {
		new FriendsListTask (this,callback).execute();
	}
	
	public void fetchUserAchievements (Callback callback) {
	    new GetUserAchievementsTask (this,callback).execute();
	}
	
    public void fetchOpenTournaments (Callback callback) {
	    new OpenTournamentsTask (this,callback).execute();
    }
	
    public void fetchClosedTournaments (Callback callback) {
	    new ClosedTournamentsTask (this,callback).execute();
    }
    
    public void fetchClosedTournamentDetails (long tournamentKey, Callback callback) {
        new TournamentDetailsTask (this,tournamentKey,callback).execute();
    }
    
    public void setUserInfos (UserInfosUpdate userInfos, Callback callback) {
	    new SetUserInfosTask (this,userInfos,callback).execute();
	}
    
    public void fetchPlayedCourses (Callback callback) {
        new PlayedCoursesTask (this,callback).execute();
    }
    
    public void refundCourse (String courseId, int price, Callback callback) {
	    new RefundCourseTask (this,courseId,price,callback).execute();
	}
    
    public void markReviewSpam (String remoteId, String userKey, Callback callback) {
	    new MarkReviewSpamTask (this,remoteId,userKey,callback).execute();
	}
    
    public void addFriend (String key, String name, Callback callback) {
	    new AddFriendTask (this,key,name,callback).execute();
	}
    
    public void submitRating (String remoteId, float rating, String review, Callback callback) {
	    new SetCourseReviewTask (this,remoteId,rating,review,callback).execute();
	}
    
    public void fetchUserInfos (Callback callback) {
	    new GetUserInfosTask (this,callback).execute();
	}
    
    public void acceptChallenge (AcceptChallengeRequest req, Callback callback) {
	    new AcceptChallengeTask (this,req,callback).execute();
	}
    
    public void createChallenge (ChallengeCreateRequest req, Callback callback) {
	    new CreateChallengeTask (this,req,callback).execute();
	}
    
    public void sendInvitation (String email, Callback callback) {
	    new SendInvitationTask (this,email,callback).execute();
	}

	public void rejectChallenge (long challengeKey, Callback callback) {
	    new RejectChallengeTask (this,challengeKey,callback).execute();
	}
	
	public void activateCourseDesigner (Callback callback) {
	    new ActivateDesignerTask (this,callback).execute();
	}
	
	public void fetchCourseReviews (String courseId, Callback callback) {
	    new GetCourseReviewsTask (this,courseId,callback).execute();
	}
	
	public void fetchMyScores (String courseId, Callback callback) {
	    new MyScoresTask (this,courseId,callback).execute();
	}
	
	public void fetchChallengeHistory (Callback callback) {
		new ChallengeHistoryTask (this,callback).execute();
	}
	
	public void fetchHighScores (CourseScore score, Callback callback) {
	    new ScoresTask (this,score,callback).execute();
	}
    
	/**
	 * Sends the purchase signature and signed data in the calling thread and returns the new coin
	 * balance with the server's verified flag. coins is updated before verified is read, and any
	 * failure returns null.
	 */
	public IntBoolPair verifyPurchase(NamePair pair) {
		IntBoolPair result = null;
		try {
    		JSONObject r = createRequest("process_android_in_app_billing_v3_purchase");
    		r.put("signature", pair.signature);
    		r.put("signed_data",pair.signedData);
    		
    		JSONObject j = serverClient.sendRequest(r);
    		
    		coins = j.getInt("coins_left");
    		boolean success = j.getBoolean("verified");
    		
    		result = new IntBoolPair(coins, success);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
		return result;
	}
	
	static JSONObject buildScoreJson(CourseManager client, int[] holesStrokes, long[] holesDuration, String courseId) throws JSONException {
		return client.buildScoreJson(holesStrokes, holesDuration, courseId);
	}

	/**
	 * Builds {"strokes":[...],"durations":[...],"course_id":...} with holes in array order;
	 * strokes {2,3} and durations {4000,5100} give two-element arrays whose matching indexes
	 * describe the same hole.
	 */
	JSONObject buildScoreJson(int[] holesStrokes, long[] holesDuration, String courseId) throws JSONException {
	    JSONArray strokesS = new JSONArray();
        
        for(int c : holesStrokes) {
        	strokesS.put(c);
        }
        
        JSONArray durationsS = new JSONArray();
        
        for(long c : holesDuration) {
        	durationsS.put(c);
        }
        
        JSONObject req = new JSONObject();
    	req.put("strokes", strokesS);
        req.put("durations", durationsS);
        req.put("course_id", courseId);
        
        return req;
	}
}
