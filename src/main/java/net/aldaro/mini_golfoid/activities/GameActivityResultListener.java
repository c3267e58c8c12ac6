/*
 * Receives the game's hole and course events and drives the game activity's screens from them. A
 * scored hole sets roundOver and flips to the scoreboard at child 1, which the tap handler later
 * reverses. A hole start stores its index and name and shows dialog 3. The course end saves the
 * high score and packs the round, plus any challenge or tournament context from the shared
 * PlayerState, into an intent for the statistics screen. It then resets that state and closes the
 * game, while practice end only closes it.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Intent;

import net.aldaro.mini_golfoid.game.HighScoreStore;
import net.aldaro.mini_golfoid.game.HoleListener;
import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.PlayerState;
import net.aldaro.mini_golfoid_free.R;

class GameActivityResultListener implements HoleListener {
    final GameActivity activity;
    GameActivityResultListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onHoleScored() {
        // Set before the flip so the tap handler, which checks this flag, accepts the tap that
        // leaves the scoreboard.
        activity.roundOver = true;
        activity.scoreBoardView.setScores(activity.game.getHoleIndex(), activity.game.getStrokes(), activity.game.getPars());
        activity.viewFlipper.setInAnimation(activity.animEnter);
        activity.viewFlipper.setOutAnimation(activity.animExit);
        activity.viewFlipper.setDisplayedChild(1);
    }

    @Override
    public void onHoleStart(int holeIndex, String holeName) {
        // Stored on the activity before showDialog(3), so they are in place when that dialog is
        // built or prepared.
        activity.holeIndex = holeIndex;
        activity.holeName = holeName;
        activity.showDialog(3);
    }

    @Override
    public void onCourseEnd() {
        // Falls back to the localized "myself" string when no player name is saved.
        String playerName = activity.preferences.getString("scores_player1_name", activity.getString(R.string.game_activity_player_name_myself));
        HighScoreStore hss = new HighScoreStore(activity);
        hss.saveScore(activity.game.getCourse().getInfos().getLocalizedName(), playerName, activity.game.getStrokes(), activity.game.getDurations(), activity.game.getPars());
        // The store is opened for this single save and closed straight after it.
        hss.close();
        
        Intent i = new Intent(activity, GameStatisticsActivity.class);
        i.putExtra("strokes", activity.game.getStrokes());
        i.putExtra("durations", activity.game.getDurations());
        i.putExtra("course_id", activity.game.getCourse().getInfos().id);
        PlayerState notifier = CourseManager.getInstance().getNotifier();
        // The state goes over as its enum ordinal, so the receiver must map it back using the same
        // enum order.
        i.putExtra("challenge_state", notifier.getState().ordinal());
        switch (notifier.getState()) {
        case CHALLENGE_CREATE: {
            i.putExtra("challenge_stake", notifier.getLevel());
            i.putExtra("challenge_contestant_key", notifier.getContestantKey());
            break;
        }
        case CHALLENGE_ACCEPT: {
            i.putExtra("challenge_key", notifier.getChallengeKey());
            i.putExtra("challenge_contender_name", notifier.getContenderName());
            break;
        }
        case TOURNAMENT: {
            i.putExtra("tournament_key", notifier.getTournamentKey());
            break;
        }
        default:
            // do nothing
        }
        // Reset only after every notifier value has been copied into the intent, so the next round
        // starts without challenge or tournament context.
        notifier.reset();
        activity.startActivity(i);
        // Finishing drops the game from the back stack, so going back from statistics does not
        // reopen the ended course.
        activity.finish();
    }

    @Override
    public void onPracticeEnd() {
        activity.finish();
    }    
}
