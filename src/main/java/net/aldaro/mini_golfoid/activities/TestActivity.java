/*
 * Test screen whose buttons each get a separate listener class created with this activity. The
 * layout and listeners are set in onResume, so they are rebuilt each time the activity returns to
 * the front.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;

import net.aldaro.mini_golfoid_free.R;

public class TestActivity extends Activity {
	
	@Override
	public void onResume() {
		super.onResume();
		
		setContentView(R.layout.test_activity);
		
		// Views are looked up by id, and the listener class, not the id's name, decides what a tap
		// does.
		findViewById(R.id.create_challenge).setOnClickListener(new ChallengeCreateClickListener(this));
		findViewById(R.id.accept_challenge_win).setOnClickListener(new SubmitScoreClickListener(this));
		findViewById(R.id.accept_challenge_lose).setOnClickListener(new SubmitLongScoreClickListener(this));
		findViewById(R.id.reject_challenge).setOnClickListener(new RejectChallengeClickListener(this));
		findViewById(R.id.get_challenges_list).setOnClickListener(new DataResetClickListener(this));
	}
}
