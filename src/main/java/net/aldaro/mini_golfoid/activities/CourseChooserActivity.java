/*
 * Lets the player pick a mini golf course from tabbed lists, then play it, download it or be told
 * to get more coins. onCreate builds the classics and community tabs and starts billing setup, and
 * onStart either handles an accepted challenge or calls reloadCourses. reloadCourses rebuilds the
 * classic list with placeholder rows for installed course packages, and launchPendingCourse asks
 * each package for its infos one at a time. onActivityResult fills in the matching row and resumes
 * that queue, and once the queue is empty the server's classic listing is requested. Item clicks
 * set selectedCourse, which the dialogs, their prepare step and downloadCourse all read.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.MiniGolfoidApplication;
import net.aldaro.mini_golfoid.api.ChallengeType;
import net.aldaro.mini_golfoid.api.CourseCategory;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.LevelRef;
import net.aldaro.mini_golfoid.api.PlayerState;
import net.aldaro.mini_golfoid.billing.BillingCallback;
import net.aldaro.mini_golfoid.billing.BillingHelper;
import net.aldaro.mini_golfoid.billing.InventoryListener;
import net.aldaro.mini_golfoid.config.Flags;
import net.aldaro.mini_golfoid.course.Infos;
import net.aldaro.mini_golfoid.results.CourseSortOrder;
import net.aldaro.mini_golfoid.ui.CourseInfoAdapter;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

/**
 * Serves as listener for list clicks, long clicks on the community list, the filter and load-more
 * buttons, and tab changes; each handler branches on the source view or tab tag.
 */
public class CourseChooserActivity extends TabActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TabHost.OnTabChangeListener {

	/**
	 * Display labels for the community filters, looked up by the filter enum's ordinal in
	 * refreshCommunityTab.
	 */
	private String[] modeLabels;
	private ListView classicsList;
	ListView communityList;
	private ListView favoritesList;
	View communityProgress;
	View classicsTab, communityTab, favoritesTab;
	View loadMoreButton, loadMoreProgress;
	private View favoritesProgress;
	private View prevModeButton, nextModeButton;
	/**
	 * The current community filter; starts at MOST_POPULAR and is cycled by onClick. Its enum
	 * shares a simple name with the imported results sort order, so it is always written fully
	 * qualified.
	 */
	private net.aldaro.mini_golfoid.activities.CourseSortOrder communityFilter;
	private TabHost tabHost;
	private TextSwitcher modeLabelSwitcher;

	CourseInfoAdapter classicsAdapter;
	CourseInfoAdapter communityAdapter;
	private CourseInfoAdapter favoritesAdapter;
	/**
	 * The classic list rebuilt by reloadCourses: courses from the manager plus placeholders for
	 * external course packages; containsCourse searches it so each id is added once.
	 */
	List classicCourses;
	private List communityCourses;
	
	/**
	 * When set, onStart neither shows the not-enough-coins dialog nor resets the challenge state.
	 */
	boolean pendingPurchase;

	/**
	 * Package names of external course packages still to query; launchPendingCourse consumes it,
	 * one package per activity result round trip.
	 */
	private LinkedList pendingPackages;
	/**
	 * The course that the dialogs, onPrepareDialog and downloadCourse act on; set by item clicks,
	 * long clicks and the challenge flow in onStart.
	 */
	Infos selectedCourse;
	
	InventoryListener billingListener = new CourseProductListener(this);
	BillingCallback billingCallback = new CourseCheckCallback(this);
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from the fetch thread in
	 * onStart run on the UI thread.
	 */
	Handler uiHandler;

	/**
	 * Set up in onCreate, offered every activity result first, then disposed and cleared in
	 * onDestroy.
	 */
	BillingHelper billing;

	/**
	 * Text put in every field of a placeholder row for an external package; launchPendingCourse
	 * recognises those rows by this same string instance.
	 */
	private String downloadingText;

	/**
	 * Hides the detail views and shows the spinner, then passes all of them with the course id to
	 * a CourseImageLoader started with execute.
	 */
	private void showCourseDetails(Dialog dialog, String course_id)
	{
		TextView num_holes = (TextView) dialog.findViewById(R.id.course_chooser_activity_course_details_num_holes);
		TextView download_count = (TextView) dialog.findViewById(R.id.course_chooser_activity_course_details_total_download_count);
		TextView play_count = (TextView) dialog.findViewById(R.id.course_chooser_activity_course_details_total_play_count);
		ImageView preview = (ImageView) dialog.findViewById(R.id.course_chooser_activity_course_details_preview);
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.course_chooser_activity_course_details_progress);

		progress.setVisibility(View.VISIBLE);
		num_holes.setVisibility(View.GONE);
		download_count.setVisibility(View.GONE);
		play_count.setVisibility(View.GONE);
		preview.setVisibility(View.GONE);
		
		new CourseImageLoader(this, course_id, preview, num_holes, download_count, play_count, progress).execute((Void) null);
	}

	/**
	 * Replaces the community list contents with a new adapter over the given list; the local
	 * INSTALLED and MINE filters use it directly.
	 */
	void showCommunityCourses(List courses)
	{
		communityCourses = courses;
		communityAdapter = CourseInfoAdapter.create(this, communityCourses);
		communityList.setAdapter(communityAdapter);
	}
	
	/**
	 * Protocol values above 3 are refused with the new-version-required dialog; any other course
	 * starts GameActivity with its id and its version passed through Integer.valueOf.
	 */
	void startCourse(Infos c)
	{
		if (c.protocol>3) {
			showDialog(DIALOG_NEW_VERSION_REQUIRED);
		} else {
			GameActivity.startGame(CourseChooserActivity.this, c.id, null, Integer.valueOf(c.version));
			// leave the chooser when the course is played for a challenge or tournament
			if (CourseManager.getInstance().getNotifier().getState() != ChallengeType.NONE) finish();
		}
	}

	/**
	 * selectedCourse must be set. The progress dialog is not cancelable, so it stays up while
	 * CourseDownloadCallback waits for the manager's download result; the flag is passed to the
	 * manager unchanged.
	 */
	void downloadCourse(final boolean confirmCoinUsage)
	{
		showDialog(DIALOG_DOWNLOADING);
		CourseManager.getInstance().downloadCourse(selectedCourse.id, confirmCoinUsage, new CourseDownloadCallback(this));
	}

    /**
     * When Flags.enabled is false the promo URI is opened; otherwise a chooser is shown for a
     * market search on this app's package name.
     */
    final void openMarket() {
        String promoUri = "";
        if (!Flags.enabled && promoUri != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promoUri)));
        } else {
            Uri market = Uri.parse("market://search?q=" + getPackageName());
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, market), getString(R.string.course_chooser_activity_android_market_not_available)));
        }
    }

	/**
	 * The order matters: manager courses go in first, so an external package whose name is already
	 * a listed id gets no placeholder. launchPendingCourse then needs both classicsAdapter and
	 * pendingPackages set.
	 */
	final void reloadCourses()
	{
		setProgressBarIndeterminateVisibility(true);
		
		classicCourses = new LinkedList();
		addClassicCourses();
		addExternalCourses();

		classicsAdapter = CourseInfoAdapter.create(this, classicCourses);
		classicsList.setAdapter(classicsAdapter);

		launchPendingCourse();
	}

	private void addClassicCourses()
	{
		for(Infos i : (List<Infos>) CourseManager.getInstance().listInfos(CourseCategory.CLASSIC)) {
			// An id already in the list is skipped, so duplicates from the manager appear once.
			if (!containsCourse(i.id)) classicCourses.add(i);
		}
	}
	
	private void addExternalCourses()
	{
		// parse course external packages
		PackageManager pm = getPackageManager();
		// Each activity that answers this action marks an installed course package.
		Intent infos_intent = new Intent("net.aldaro.mini_golfoid.ext_course.GET_COURSE_INFOS");
		List<ResolveInfo> results = pm.queryIntentActivities(infos_intent, 0);
		pendingPackages = new LinkedList();
		for (ResolveInfo r : results) {
			// A package is queued even when its id is already listed; launchPendingCourse later
			// drops it because no placeholder row matches.
			pendingPackages.add(r.activityInfo.packageName);
			if (!containsCourse(r.activityInfo.packageName)) classicCourses.add(new Infos(downloadingText, downloadingText, downloadingText, downloadingText, Infos.Difficulty.NOT_INSTALLED, r.activityInfo.packageName));
		}		
	}
	
	/**
	 * Maps the three remote community filters to the server sort order; any filter not in the
	 * switch yields null.
	 */
	private CourseSortOrder currentCommunitySort()
	{
		CourseSortOrder sortOrder = null;
		
		switch(communityFilter) {
			case MOST_PLAYED_7D: sortOrder = CourseSortOrder.COMMUNITY_MOST_PLAYED_7D; break;
			case MOST_POPULAR: sortOrder = CourseSortOrder.COMMUNITY_MOST_POPULAR; break;
			case MOST_RECENT: sortOrder = CourseSortOrder.COMMUNITY_MOST_RECENT; break;
		}		
		
		return sortOrder;
	}
	
	/**
	 * Local filters replace the list at once and hide load-more. Remote filters hide the list,
	 * show the spinner and request the first page through CourseListCallback.
	 */
	final void refreshCommunityTab()
	{
		// The label array must hold one entry per community filter, in the enum's declaration
		// order.
		modeLabelSwitcher.setText(modeLabels[communityFilter.ordinal()]);
		
		if (communityFilter.equals(net.aldaro.mini_golfoid.activities.CourseSortOrder.INSTALLED)) {
			List l = CourseManager.getInstance().listInfos(CourseCategory.COMMUNITY);
			showCommunityCourses(l);
			loadMoreButton.setVisibility(View.GONE);
		} else if (communityFilter.equals(net.aldaro.mini_golfoid.activities.CourseSortOrder.MINE)) {
			List l = CourseManager.getInstance().listInfos(CourseCategory.MINE);
			showCommunityCourses(l);
			loadMoreButton.setVisibility(View.GONE);
		} else {
			loadMoreButton.setVisibility(View.VISIBLE);
			communityProgress.setVisibility(View.VISIBLE);
			communityList.setVisibility(View.GONE);
			// Offset 0 starts a fresh listing for the current sort order.
			LevelRef request = new LevelRef(currentCommunitySort(), 0);
			CourseManager.getInstance().listCourses(request, new CourseListCallback(this));
		}
	}

	/**
	 * The offset is the adapter's count, not the list's, so the footer row is not counted.
	 * Example: with 20 courses shown the next request starts at 20 and goes to
	 * CourseInfosCallback.
	 */
	private void loadMoreCommunity()
    {
		loadMoreButton.setVisibility(View.GONE);
		loadMoreProgress.setVisibility(View.VISIBLE);
		
		LevelRef request = new LevelRef(currentCommunitySort(), communityAdapter.getCount());
		CourseManager.getInstance().listCourses(request, new CourseInfosCallback(this));
    }

	/**
	 * Hides the favorites spinner, shows the list and builds the adapter over a fresh empty list
	 * from the manager.
	 */
	private void showFavorites()
	{
		favoritesProgress.setVisibility(View.GONE);
		favoritesList.setVisibility(View.VISIBLE);
		List l = CourseManager.getInstance().createEmptyList();
		favoritesAdapter = CourseInfoAdapter.create(this, l);
	}
	
	/**
	 * Takes queued packages until one still has its placeholder row, then asks that package for
	 * its infos and returns. When the queue runs empty, it either starts a challenged classic
	 * course or requests the server's classic listing.
	 */
	void launchPendingCourse() {
		while (!pendingPackages.isEmpty()) {
			String package_name = (String) pendingPackages.poll();
			// check if the package is still in the list (maybe it has been replaced already by its real name)
			for (int j=0;j<classicsAdapter.getCount();j++) {
				Infos i = (Infos) classicsAdapter.getItem(j);
				// The comment is compared by reference with downloadingText, so only rows still
				// built in addExternalCourses match. A filled-in row no longer matches, so its
				// package is dropped.
				if (i.id.equals(package_name) && i.getLocalizedComment() == downloadingText) {
					Intent infos_intent = new Intent();
					infos_intent.setClassName(i.id, i.id + ".CourseInfos");
					// Request code 1 routes the answer to onActivityResult, which calls this
					// method again; returning here keeps only one package query open at a time.
					startActivityForResult(infos_intent, 1);
					return;
				}
			}
		}
		
		// if the user has been challenged to a classic course that is in the list, start it directly
		PlayerState ps = CourseManager.getInstance().getNotifier();
		// Only an accepted challenge or a tournament on a classic course that is already listed
		// starts at once.
		if ((ps.getState() == ChallengeType.CHALLENGE_ACCEPT) || (ps.getState() == ChallengeType.TOURNAMENT)) {
			String course_id = ps.getCourseId();
			CourseCategory cc = CourseManager.getInstance().courseCategory(course_id);
			if (cc == CourseCategory.CLASSIC) {
				for (Iterator i=classicCourses.iterator(); i.hasNext();) {
					Infos ci = (Infos) i.next();
					if (ci.id.equals(course_id)) {
						startCourse(ci);
						return;
					}
				}
			}			
		}

		// Reached only when no package query was opened and no course was started.
		setProgressBarIndeterminateVisibility(true);
		LevelRef request = new LevelRef(CourseSortOrder.CLASSIC, 0);
		CourseManager.getInstance().listCourses(request, new ClassicCourseListCallback(this));
	}

	/**
	 * Linear scan by id over classicCourses, so it costs one pass per call.
	 */
	boolean containsCourse(String key) {
		for (Iterator i=classicCourses.iterator(); i.hasNext(); ) {
			Infos ci = (Infos) i.next();
			if (ci.id.equals(key)) return true;
		}
		return false;
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Billing results are consumed first; only results it does not handle reach the course
		// package branch.
		if (billing.handleActivityResult(requestCode, resultCode, data)) return;

		if (requestCode == 1) {
			// A package that is cancelled or returns no infos updates no entry. Only the first
			// element is used.
			Parcelable[] pa = data != null ? data.getParcelableArrayExtra("infos") : null;
			Infos[] tci_list = new Infos[pa != null ? pa.length : 0];
			// Each parcelable is cast to Infos, so a package must return Infos objects in the
			// infos array.
			for (int i=0;i<tci_list.length;i++) tci_list[i] = (Infos) pa[i];
			
			// find the test course entry and update it with the first returned course
			for (int i=0;tci_list.length>0 && i<classicsAdapter.getCount();i++) {
				Infos c = (Infos) classicsAdapter.getItem(i);
				if (c.id.equals(tci_list[0].id)) {
					c.setName(tci_list[0].getLocalizedName());
					c.setComment(tci_list[0].getLocalizedComment());
					c.setIcon(tci_list[0].getIcon());
					c.difficulty = tci_list[0].difficulty;
					classicsAdapter.notifyDataSetChanged();
					break;
				}
			}
			
			// check if there are still courses to load
			if (!isFinishing()) launchPendingCourse();
		}
	}

	@Override
	public void onClick(final View v)
	{
		// Prev and Next step through every filter in declaration order and wrap around, then
		// refresh the tab.
		int current_filter_pos = communityFilter.ordinal();
		net.aldaro.mini_golfoid.activities.CourseSortOrder[] communityFilters = net.aldaro.mini_golfoid.activities.CourseSortOrder.values();
		int communityFiltersLength = communityFilters.length;
		if (v == prevModeButton)
		{
			int previous_filter_pos;
			// Example: at ordinal 0, Prev moves to the last filter; at the last ordinal, Next
			// moves back to 0.
			if (current_filter_pos==0) previous_filter_pos = communityFiltersLength -1;
			else previous_filter_pos = current_filter_pos -1;
			
			communityFilter = communityFilters[previous_filter_pos];
			refreshCommunityTab();
		}
		else if (v == nextModeButton)
		{
			int next_filter_pos;
			if (current_filter_pos==(communityFiltersLength-1)) next_filter_pos = 0;
			else next_filter_pos = current_filter_pos +1;
			
			communityFilter = communityFilters[next_filter_pos];
			refreshCommunityTab();
		}
		else if (v == loadMoreButton)
		{
			loadMoreCommunity();
		}
	}

	/**
	 * Ids for showDialog. onCreateDialog asks Dialogs.createDialog first, so an id that it builds
	 * a dialog for never reaches the local switch.
	 */
	static final int DIALOG_NEW_VERSION_AVAILABLE = 2;
	static final int DIALOG_DOWNLOADING = 3;
	static final int DIALOG_NOT_ENOUGH_COINS = 4;
	static final int DIALOG_CONFIRM_COURSE_DOWNLOAD = 5;
	static final int DIALOG_ERROR_DOWNLOAD_COURSE = 6;
	private static final int DIALOG_NEW_VERSION_REQUIRED = 7;
	static final int DIALOG_REFUND = 8;
	private static final int DIALOG_CHALLENGE_TO_OWN_COURSE = 9;
	private static final int DIALOG_COURSE_MENU = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Hides the action bar through reflection where getActionBar exists; where it is absent or
		// fails, the exception is ignored and the bar stays.
		try {
			Method m = getClass().getMethod("getActionBar");
			Object actionBar = m.invoke(this);
			m = actionBar.getClass().getMethod("hide");
			m.invoke(actionBar);
		} catch (Exception ignored) {
		}

		setContentView(R.layout.course_chooser_activity);

		LayoutInflater li = getLayoutInflater();
		classicsTab = li.inflate(R.layout.course_chooser_activity_tab_classics, null);
		communityTab = li.inflate(R.layout.course_chooser_activity_tab_community, null);
		favoritesTab = li.inflate(R.layout.course_chooser_activity_tab_favorites, null);
					
		classicsList = (ListView) classicsTab.findViewById(R.id.course_chooser_activity_tab_classics_list);
		communityList = (ListView) communityTab.findViewById(R.id.course_chooser_activity_tab_community_list);
    	View communityLoadMore = li.inflate(R.layout.course_chooser_activity_tab_community_load_more, null);
    	loadMoreButton = communityLoadMore.findViewById(R.id.course_chooser_activity_tab_community_load_more_btn);
    	loadMoreProgress = communityLoadMore.findViewById(R.id.course_chooser_activity_tab_community_load_more_progress);
    	communityProgress = communityTab.findViewById(R.id.course_chooser_activity_tab_community_progress);
    	favoritesList = (ListView) favoritesTab.findViewById(R.id.course_chooser_activity_tab_favorites_list);
    	favoritesProgress = favoritesTab.findViewById(R.id.course_chooser_activity_tab_favorites_progress);

		prevModeButton = communityTab.findViewById(R.id.course_chooser_activity_tab_community_btn_prev);
		nextModeButton = communityTab.findViewById(R.id.course_chooser_activity_tab_community_btn_next);
		modeLabelSwitcher = (TextSwitcher) communityTab.findViewById(R.id.course_chooser_activity_tab_community_label);
		
    	classicsList.setOnItemClickListener(this);
    	communityList.setOnItemClickListener(this);
    	communityList.setOnItemLongClickListener(this);
    	favoritesList.setOnItemClickListener(this);
    	
		prevModeButton.setOnClickListener(this);
		nextModeButton.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		
		modeLabelSwitcher.setInAnimation(in);
		modeLabelSwitcher.setOutAnimation(out);

   		// The footer is added before any adapter is set on communityList, which older ListView
   		// versions require. It is not selectable: only its button loads more.
   		communityList.addFooterView(communityLoadMore, null, false);

		modeLabels = getResources().getStringArray(R.array.course_chooser_activity_tab_community_mode_labels);
		
		
		// One factory instance supplies the content for all three tab specs.
		CourseTabFactory ctf = new CourseTabFactory(this);
		
		tabHost = getTabHost();
		
		TabHost.TabSpec tab;

		tab = tabHost.newTabSpec("classics");
		tab.setIndicator(getString(R.string.course_chooser_activity_tab_classics));
		tab.setContent(ctf);
		tabHost.addTab(tab);

		tab = tabHost.newTabSpec("community");
		tab.setIndicator(getString(R.string.course_chooser_activity_tab_community));
		tab.setContent(ctf);
		tabHost.addTab(tab);
		
		// the favorites tab is prepared but not added to the tab host
		tab = tabHost.newTabSpec("favorites");
		tab.setIndicator(getString(R.string.course_chooser_activity_tab_favorites));
		tab.setContent(ctf);

		tabHost.setOnTabChangedListener(this);

		// Must be set before the community tab is first shown, since refreshCommunityTab and
		// onClick read its ordinal.
		communityFilter = net.aldaro.mini_golfoid.activities.CourseSortOrder.MOST_POPULAR;
		uiHandler = new Handler();

		// Read by reloadCourses from onStart, which runs after onCreate, so the placeholders get
		// this text.
		downloadingText = getString(R.string.course_chooser_activity_course_downloading);

		billing = new BillingHelper(this, null);
		billing.enableDebugLogging(true);
		// Setup finishes asynchronously and reports to CourseChooserResultListener.
		billing.startSetup(new CourseChooserResultListener(this));

        AdView adView = (AdView)findViewById(R.id.adView);
        // A banner ad is requested for the layout's ad view each time the activity is created.
        adView.loadAd(new AdRequest.Builder()
            .build());		
	}
	
	/**
	 * Built once per id until removeDialog is called; per-show text is set in onPrepareDialog.
	 */
	@Override
	public Dialog onCreateDialog(final int id)
	{
		Dialog d = Dialogs.createDialog(this, id);
		if (d == null) {
			switch(id) {
			case DIALOG_NOT_ENOUGH_COINS:
				// Without a selected course the framework's default is used.
				if (selectedCourse==null) {
					d = super.onCreateDialog(id);
				} else {
					d = new Dialog(this);
					d.setTitle(R.string.course_chooser_activity_dialog_not_enough_coins_title);
					d.setContentView(R.layout.course_chooser_activity_dialog_not_enough_coins);
					View bWithCoins = d.findViewById(R.id.course_chooser_activity_dialog_not_enough_coins_btn_download);
					View bGetCoins = d.findViewById(R.id.course_chooser_activity_dialog_not_enough_coins_btn_get_coins);
					View bOk = d.findViewById(R.id.course_chooser_activity_dialog_not_enough_coins_btn_ok);
					TextView message = (TextView) d.findViewById(R.id.course_chooser_activity_course_details_message);
					
					int with_coin_visibility;
					// With Flags.enabled the dialog offers getting coins and buying with coins;
					// otherwise it shows a no-billing message and a plain OK button.
					if (Flags.enabled) {
						with_coin_visibility = View.VISIBLE;
						
						message.setText(R.string.course_chooser_activity_dialog_not_enough_coins_help_message);
						bGetCoins.setVisibility(View.VISIBLE);
						bOk.setVisibility(View.GONE);
						bWithCoins.setOnClickListener(new PurchaseCourseClickListener(this));
						bGetCoins.setOnClickListener(new GetCoinsClickListener(this));
					} else {
						with_coin_visibility = View.GONE;
						
						message.setText(R.string.course_chooser_activity_dialog_not_enough_coins_help_message_no_billing);
						bGetCoins.setVisibility(View.GONE);
						bOk.setVisibility(View.VISIBLE);
						bOk.setOnClickListener(new DismissDialogClickListener(this));
					}
					
					CourseCategory course_category = CourseManager.getInstance().courseCategory(selectedCourse.id);
					int course_visibility;
					// Only classic courses can show the buy-with-coins button, and only when
					// Flags.enabled is set.
					if (course_category == CourseCategory.CLASSIC) {
						course_visibility = with_coin_visibility;
					} else {
						course_visibility = View.GONE;
					}
					bWithCoins.setVisibility(course_visibility);
					
				}
				break;
			case DIALOG_CONFIRM_COURSE_DOWNLOAD:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(R.string.course_chooser_activity_dialog_confirm_course_download_title);
				// Reuses the course details layout with its message view hidden; onPrepareDialog
				// fills in the text and starts the details loader.
				View custom_view = getLayoutInflater().inflate(R.layout.course_chooser_activity_course_details, null);
				custom_view.findViewById(R.id.course_chooser_activity_course_details_message).setVisibility(View.GONE);
				builder.setView(custom_view);
				builder.setPositiveButton(android.R.string.yes, new RefreshClickListener(this));
				builder.setNegativeButton(android.R.string.no, new CancelClickListener(this));
				// Not cancelable, so the player must answer yes or no.
				builder.setCancelable(false);
				d = builder.create();
				break;
			}
			case DIALOG_REFUND:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.course_chooser_activity_dialog_refund_course_title);
				builder.setMessage(R.string.course_chooser_activity_dialog_refund_course_message);
				builder.setPositiveButton(android.R.string.yes, new BuyCourseClickListener(this));
				builder.setNegativeButton(android.R.string.no, null);
				d = builder.create();
				break;
			}
			case DIALOG_CHALLENGE_TO_OWN_COURSE:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(R.string.course_chooser_activity_dialog_cannot_challenge_own_courses_title);
				builder.setMessage(R.string.course_chooser_activity_dialog_cannot_challenge_own_courses_message);
				builder.setPositiveButton(android.R.string.ok, null);
				d = builder.create();
				break;
			}
			case DIALOG_DOWNLOADING:
			{
				// Indeterminate and not cancelable; shown by downloadCourse while the download
				// runs.
				ProgressDialog pd = new ProgressDialog(this);
				d = pd;
				pd.setMessage(getString(R.string.course_chooser_activity_dialog_downloading_message));
				pd.setIndeterminate(true);
				pd.setCancelable(false);
				break;
			}
			case DIALOG_ERROR_DOWNLOAD_COURSE:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.course_chooser_activity_dialog_course_download_error_title);
				builder.setMessage(R.string.course_chooser_activity_dialog_course_download_error_message);
				builder.setPositiveButton(android.R.string.ok, null);
				d = builder.create();
				break;
			}
			case DIALOG_NEW_VERSION_AVAILABLE:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(R.string.course_chooser_activity_dialog_new_version_title);
				builder.setMessage(R.string.course_chooser_activity_dialog_new_version_message);
				builder.setPositiveButton(android.R.string.yes, new RetryClickListener(this));
				builder.setNegativeButton(android.R.string.no, null);
				d = builder.create();
				break;
			}
			case DIALOG_COURSE_MENU:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String list[];
				// The refund item appears only when the course exists locally. Because the items
				// depend on selectedCourse, onItemLongClick removes the cached dialog before each
				// show.
				if (CourseManager.getInstance().courseExists(selectedCourse.id)) {
					list = new String[] {getString(R.string.course_chooser_activity_dialog_course_menu_reviews), getString(R.string.course_chooser_activity_dialog_course_menu_refund) };
				} else {
					list = new String[] {getString(R.string.course_chooser_activity_dialog_course_menu_reviews) };
				}
				builder.setTitle(R.string.course_chooser_activity_dialog_course_menu_title);
				builder.setItems(list, new CourseOptionsClickListener(this));
				d = builder.create();
				break;
			}
			case DIALOG_NEW_VERSION_REQUIRED:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.course_chooser_activity_dialog_course_protocol_error_title);
				builder.setMessage(R.string.course_chooser_activity_dialog_course_protocol_error_message);
				// The new-version-required dialog shares RetryClickListener with the
				// new-version-available dialog.
				builder.setPositiveButton(android.R.string.yes, new RetryClickListener(this));
				builder.setNegativeButton(android.R.string.no, null);
				d = builder.create();
				break;
			}
			default:
				d = super.onCreateDialog(id);
			}
		}

		return d;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Disposed only if setup ran; the field is then cleared.
		if (billing != null) billing.dispose();
		billing = null;
	}
	
	@Override
	public void onItemClick(final AdapterView av, final View v, final int position, final long rowId)
	{
		// The first tap while no challenge is active opens the tutorial and clears the flag; that
		// tap does not open the course.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("first_run", true) && CourseManager.getInstance().getNotifier().getState() == ChallengeType.NONE) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("first_run", false);
			ed.commit();
			startActivity(new Intent(this, TutorialActivity.class));
		} else {
			Infos c = null;

			if (av == classicsList) {
				c = (Infos) classicsAdapter.getItem(position);
			} else if (av == favoritesList) {
				c = (Infos) favoritesAdapter.getItem(position);
			} else if (av == communityList) {
				c = (Infos) communityAdapter.getItem(position);
			}

			CourseManager cm = CourseManager.getInstance();
			CourseCategory cc = cm.courseCategory(c.id);
			boolean absent;
			// A classic entry that is not a placeholder counts as present without asking the
			// manager; every other entry is checked with courseExists.
			if ((cc==CourseCategory.CLASSIC) && (c.difficulty!=Infos.Difficulty.NOT_INSTALLED)) {
				absent = false;
			} else {
				absent = !cm.courseExists(c.id);
			}
			
			if (absent) {
				selectedCourse = c;
				int coins = CourseManager.getInstance().getCoins();
				// Example: 100 coins and a price of 30 ask to confirm the download; a price of 120
				// shows the not-enough-coins dialog.
				if (coins >= c.price) {
					showDialog(DIALOG_CONFIRM_COURSE_DOWNLOAD);
				} else {
					showDialog(DIALOG_NOT_ENOUGH_COINS);
				}
			} else {
				PlayerState ps = CourseManager.getInstance().getNotifier();
				// When creating a challenge, the player's own courses are refused with a dialog.
				if (ps.getState() == ChallengeType.CHALLENGE_CREATE) {
					if (cc == CourseCategory.MINE) {
						try { showDialog(DIALOG_CHALLENGE_TO_OWN_COURSE); } catch (Exception ignored) {}
					} else {
						startCourse(c);
					}
				} else if ((ps.getState() != ChallengeType.NONE) && c.id.equals("net.aldaro.mini_golfoid.ext_course.practice")) {
					// the practice course cannot be played for a challenge
					Toast.makeText(this, R.string.course_chooser_activity_practice_not_available_for_challenge, Toast.LENGTH_SHORT).show();
				} else {
					startCourse(c);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView av, final View v, final int position, final long rowId)
	{
		// Only the community tab has a course menu; returning false elsewhere leaves the long
		// click unhandled.
		if (tabHost.getCurrentTabTag().equals("community"))
		{
			selectedCourse = (Infos)communityAdapter.getItem(position);
			
			// Drops the cached menu so onCreateDialog rebuilds it for the newly selected course.
			try{removeDialog(DIALOG_COURSE_MENU);}catch(Exception e){}
			showDialog(DIALOG_COURSE_MENU);
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog)
	{
		// Fills the coin text each time the dialog is shown, since onCreateDialog runs only once
		// per id.
		int coins = CourseManager.getInstance().getCoins();
		switch(id) {
		case DIALOG_NOT_ENOUGH_COINS:
			TextView message = (TextView) dialog.findViewById(R.id.course_chooser_activity_course_details_msg);
			message.setText(String.format(getString(R.string.course_chooser_activity_dialog_not_enough_coins_message), selectedCourse.price, coins));
			showCourseDetails(dialog, selectedCourse.id);
			break;
		case DIALOG_CONFIRM_COURSE_DOWNLOAD:
			message = (TextView) dialog.findViewById(R.id.course_chooser_activity_course_details_msg);
			// The third value is the balance after download. Example: price 30 and 100 coins give
			// 70.
			message.setText(String.format(getString(R.string.course_chooser_activity_dialog_confirm_course_download_message), selectedCourse.price, coins, coins - selectedCourse.price));
			showCourseDetails(dialog, selectedCourse.id);
			break;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity to the application each time it resumes.
        MiniGolfoidApplication.trackActivity(this);
    }
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// An accepted challenge is handled by category: own courses are refused, installed
		// community courses start at once, and missing ones are fetched. Everything else rebuilds
		// the classic list.
		PlayerState ps = CourseManager.getInstance().getNotifier();
		if (ps.getState() == ChallengeType.CHALLENGE_ACCEPT) {
			String course_id = ps.getCourseId();
			CourseManager cm = CourseManager.getInstance();
			CourseCategory course_category = cm.courseCategory(course_id);
			if (course_category == CourseCategory.MINE) {
				try { showDialog(DIALOG_CHALLENGE_TO_OWN_COURSE); } catch (Exception ignored) {}
				reloadCourses();
			} else if (course_category == CourseCategory.COMMUNITY) {
				if (cm.courseExists(course_id)) {
					GameActivity.startGame(CourseChooserActivity.this, course_id, null, null);
					finish();
				} else {
					// The server is asked off the UI thread, and its answer is handled back on it.
					new Thread() { public void run() {
					// The fetch runs on this worker thread; a null result finishes the activity
					// once back on the UI thread.
					final net.aldaro.mini_golfoid.api.CourseInfos ci = cm.fetchCourseInfo(course_id);
					uiHandler.post(new Runnable() { public void run() {
					selectedCourse = ci != null ? ci.infos : null;
					if (selectedCourse != null) {
						if (cm.getCoins() >= selectedCourse.price) {
							try { showDialog(DIALOG_CONFIRM_COURSE_DOWNLOAD); } catch (Exception ignored) {}
						} else {
							// When a purchase is pending, neither the dialog nor the reset happens
							// here.
							if (!pendingPurchase) {
								try { showDialog(DIALOG_NOT_ENOUGH_COINS); } catch (Exception ignored) {}
								// Resets the challenge state after the not-enough-coins dialog.
								ps.reset();
							}
						}
					} else {
						finish();
					}
					}});
					}}.start();
				}
			} else {
				// Other categories go through reloadCourses, whose launchPendingCourse starts a
				// challenged classic course once it is listed.
				reloadCourses();
			}
		} else {
			reloadCourses();
		}
	}

	@Override
	public void onTabChanged(String tab_id)
	{
		// Each switch to classics rebuilds the list and reruns the package queries; community
		// refetches for the current filter.
		if (tab_id.equals("classics")) {
			reloadCourses();
		} else if (tab_id.equals("community")) {
			refreshCommunityTab();
		} else if (tab_id.equals("favorites")) {
			showFavorites();
		}
	}
}
