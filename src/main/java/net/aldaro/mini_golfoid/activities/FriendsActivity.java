/*
 * Lists the player's friends and lets the player search for, invite and challenge them. onCreate
 * wires the two buttons and the list listeners, shows the locally known friends through
 * refreshList, then turns on a progress spinner and asks CourseManager to fetch the friends with a
 * FriendsLoadCallback. The buttons open dialogs 1 and 2, whose OK listeners receive their text
 * fields. Dialog 3 lists searchResults and dialog 4 offers actions for one friend. challengeFriend
 * hands the chosen friend to the shared notifier and then either returns to the caller or opens
 * ChallengesActivity.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.FriendList;
import net.aldaro.mini_golfoid.api.PlayerState;
import net.aldaro.mini_golfoid.api.StringPair;
import net.aldaro.mini_golfoid_free.R;

public class FriendsActivity extends Activity implements View.OnClickListener {

	/**
	 * Read by dialog 3, which lists its friends field.
	 */
	FriendList searchResults;
	ListView friendsList;
	StringPair selectedFriend;
	
	private View searchButton;
	private View inviteButton;

	final void refreshList() {
		List<StringPair> friends = CourseManager.getInstance().getFriends();
		// An empty list shows the no-friends message and any friend hides it; each call builds a
		// new adapter from whatever getFriends returns at that moment.
		findViewById(R.id.friends_activity_no_friends_msg).setVisibility(friends.size()==0?View.VISIBLE:View.GONE);
		FriendsListAdapter friendsListAdapter = new FriendsListAdapter(this, this, R.layout.friends_activity_list_item, friends);
		friendsList.setAdapter(friendsListAdapter);
	}

	/**
	 * The notifier is reset first so that state from an earlier challenge does not carry over. The
	 * pair's first value becomes the opponent. Opened to select an opponent, the screen returns it
	 * to the challenges screen; otherwise a direct challenge against the friend starts.
	 */
	final void challengeFriend(StringPair friend) {
		PlayerState notifier = CourseManager.getInstance().getNotifier();
		notifier.reset();
		notifier.setContenderId(friend.getFirst());
		// Putting the constant first makes this false, rather than throwing, when the launch_mode
		// extra is absent.
		if ("select_opponent".equals(getIntent().getStringExtra("launch_mode"))) {
			// The result carries no Intent data; the chosen opponent is held only by the
			// notifier's contender id.
			setResult(RESULT_OK);
			finish();
			return;
		}
		Intent intent = new Intent(this, ChallengesActivity.class);
		intent.putExtra("start_direct_challenge", true);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Matches by identity against the two buttons stored in onCreate; clicks from any other
		// view are ignored.
		if (view == searchButton) {
			showDialog(1);
		} else if (view == inviteButton) {
			showDialog(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and this one is needed for the
		// spinner that setProgressBarIndeterminateVisibility turns on below.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// hide the action bar on devices that have one
		try {
			Object o = getClass().getMethod("getActionBar").invoke(this, null);
			o.getClass().getMethod("hide").invoke(o, null);
		} catch (Exception e) {
		}
		
		setContentView(R.layout.friends_activity);
		
		searchButton = findViewById(R.id.friends_activity_btn_search);
    	inviteButton = findViewById(R.id.friends_activity_btn_invite);
    	searchButton.setOnClickListener(this);
    	inviteButton.setOnClickListener(this);
    	

        friendsList = (ListView) findViewById(R.id.friends_activity_list);
        friendsList.setOnItemClickListener(new FriendsItemClickListener(this));
        friendsList.setOnItemLongClickListener(new FriendsItemLongClickListener(this));
        
        // The local list is shown at once, before the network fetch below; the spinner marks that
        // fetch as running.
        refreshList();
        setProgressBarIndeterminateVisibility(true);
        CourseManager.getInstance().fetchFriends(new FriendsLoadCallback(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids: 1 search, 2 invite, 3 pick from searchResults, 4 choose an action for a friend.
		Dialog dialog = null;
		switch(id) {
		case 1:{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setIcon(android.R.drawable.ic_dialog_info);
		    builder.setTitle(R.string.friends_activity_dialog_search_friend_title);
		    builder.setMessage(R.string.friends_activity_dialog_search_friend_message);
		    final EditText editText = new EditText(this);
		    builder.setView(editText);
		    
		    builder.setPositiveButton(android.R.string.ok, new FriendsSearchDialogListener(this, editText));
		    dialog = builder.create();
			break;
		}
		case 2:{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setIcon(android.R.drawable.ic_dialog_info);
		    builder.setTitle(R.string.friends_activity_dialog_invite_friend_title);
		    builder.setMessage(R.string.friends_activity_dialog_invite_friend_message);
		    final EditText editText = new EditText(this);
		    builder.setView(editText);
		    builder.setPositiveButton(android.R.string.ok, new FriendsInviteDialogListener(this, editText));
		    dialog = builder.create();
			break;
		}
		case 4:{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle(R.string.friends_activity_dialog_select_action_for_friend_title);
		    // Item 0 starts checked, and the listener receives only this activity.
		    builder.setSingleChoiceItems(getResources().getStringArray(R.array.friends_activity_select_action_for_friend), 0, new FriendsRemoveDialogListener(this));
		    builder.setNegativeButton(android.R.string.cancel, null);
		    dialog = builder.create();
			break;
		}
		case 3:{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// searchResults must be set before dialog 3 is shown, or this throws.
			FriendsDialogAdapter friendsDialogAdapter = new FriendsDialogAdapter(this, this, android.R.layout.select_dialog_singlechoice, searchResults.friends);
			
			builder.setTitle(R.string.friends_activity_dialog_select_friend_title);
		    // The listener gets the same adapter that backs the list, from which it can look up
		    // the picked row.
		    builder.setSingleChoiceItems(friendsDialogAdapter,0,new FriendsAddDialogListener(this, friendsDialogAdapter));
		    builder.setNegativeButton(android.R.string.cancel, null);
		    dialog = builder.create();
		    break;
		}
		default:
			// Unknown ids go to the Activity default, which returns null.
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
}
