/*
 * Tests FriendsActivity end to end: searching players by name, adding one, inviting by e-mail, and
 * removing a friend with a long press. search chains the name dialog to the results dialog and
 * returns the latter. Adding fails first and then succeeds, because the ToolboxClient's server URL
 * is switched away and back between two clicks on the same result. Each step waits for its toast
 * or list count, and the end state is checked on the server.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import net.aldaro.mini_golfoid.api.FoundUser;
import net.aldaro.mini_golfoid.errors.ToolboxClient;
import net.aldaro.mini_golfoid_free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends: search (a cancelled pick leaves no old results), add (again after a failed add), invite
 * by e-mail, remove.
 */
public class FriendsScreensTest extends ServerScreenTestBase {

	/**
	 * Counts my friends as the server stores them, wrapping the checked exception so waitFor
	 * lambdas can use it.
	 */
	private int friendsOnServer() {
		try {
			return server.call(me, "get_friends_list").getJSONArray("friends").length();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private AlertDialog search(FriendsActivity friends, String name) throws Exception {
		friends.findViewById(R.id.friends_activity_btn_search).performClick();
		AlertDialog ask = latestAlert();
		((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText(name);
		press(ask, AlertDialog.BUTTON_POSITIVE);
		// The results dialog replaces the name dialog only after the search returns, so the wait
		// ends when the latest dialog changes.
		waitFor(() -> ShadowDialog.getLatestDialog() != ask);
		return latestAlert();
	}

	@Test
	public void searchAddInviteAndRemoveAFriend() throws Exception {
		server.call("alice", "set_user_infos", "name", "Alice", "email", "");
		server.call("bob", "set_user_infos", "name", "Bob", "email", "");
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		waitForList(friends.friendsList, 0);

		// Cancelling the "ali" results means the "bob" search must show only Bob, with no leftover
		// results.
		search(friends, "ali").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AlertDialog results = search(friends, "bob");
		assertEquals(1, results.getListView().getAdapter().getCount());
		assertEquals("Bob", ((FoundUser) results.getListView().getAdapter().getItem(0)).name);
		// the add request fails (nothing listens on 8889), then the same add is tried again
		ToolboxClient client = ToolboxClient.getInstance(null, null, null, null, null);
		String url = client.getServerUrl();
		client.setServerUrl(url.replace(":8888", ":8889"));
		// The same results dialog stays usable after the failed add, so its first item is clicked
		// again once the URL is restored.
		shadowOf(results).clickOnItem(0);
		waitFor(() -> friends.getString(R.string.friends_activity_friend_not_added).equals(ShadowToast.getTextOfLatestToast()));
		client.setServerUrl(url);
		shadowOf(results).clickOnItem(0);
		waitFor(() -> String.format(friends.getString(R.string.friends_activity_friend_added), "Bob").equals(ShadowToast.getTextOfLatestToast()));
		waitForList(friends.friendsList, 1);
		assertEquals(1, friendsOnServer());

		friends.findViewById(R.id.friends_activity_btn_invite).performClick();
		AlertDialog invite = latestAlert();
		((EditText) find(invite.getWindow().getDecorView(), EditText.class)).setText("carol@mail.example");
		press(invite, AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> friends.getString(R.string.friends_activity_invitation_sent).equals(ShadowToast.getTextOfLatestToast()));

		// A long press on the only friend opens its menu, whose second item removes the friend
		// both locally and on the server.
		friends.friendsList.getOnItemLongClickListener().onItemLongClick(friends.friendsList, null, 0, 0);
		shadowOf(latestAlert()).clickOnItem(1);
		waitForList(friends.friendsList, 0);
		assertEquals(0, friendsOnServer());
	}
}
