/*
 * Mutable holder for the active challenge or tournament. The constructor calls reset, so a new
 * instance starts in the same state that reset restores. Several setter names differ from the
 * fields they write, so pair each setter with its getter, not by name.
 */
package net.aldaro.mini_golfoid.api;

/**
 * Holds the player's current challenge or tournament: its state, stake (level), key, opponent,
 * course, times and message.
 */
public class PlayerState {
    /**
     * NONE until setState is called, and again after reset.
     */
    private ChallengeType state;
    private int level;
    private long challengeKey;
    private String contestantKey;
    private String contenderName;
    private long tournamentKey;
    private String tournamentName;
    private String courseId;
    private long startTime;
    private long endTime;
    private String message;

    /**
     * Package-private, so only package code creates a PlayerState.
     */
    PlayerState() {

        reset();
    }

    /**
     * Restores the defaults: state NONE, level 1, no key, opponent, course or message, and start
     * and end time 0.
     */
    public void reset()
    {
        state = ChallengeType.NONE;
        level = 1;
        challengeKey = 0;
        contestantKey = null;
        contenderName = null;
        tournamentKey = 0;
        tournamentName = null;
        courseId = null;
        startTime = 0;
        endTime = 0;
        message = null;
    }

    /**
     * No range check: any int is stored, including zero or negative values.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Writes challengeKey, which getChallengeKey reads back.
     */
    public void setChallengeId(long challengeKey) {
        this.challengeKey = challengeKey;
    }

    /**
     * Writes contestantKey, which getContestantKey reads back.
     */
    public void setContenderId(String contestantKey) {
        this.contestantKey = contestantKey;
    }

    public String getContestantKey() {
        return contestantKey;
    }

    /**
     * Writes contenderName, which getContenderName reads back.
     */
    public void setOpponentName(String contenderName) {
        this.contenderName = contenderName;
    }

    public String getContenderName() {
        return contenderName;
    }

    /**
     * Writes the tournament key, which getTournamentKey reads back.
     */
    public void setId(long tournamentKey) {
        this.tournamentKey = tournamentKey;
    }

    public long getTournamentKey() {
        return tournamentKey;
    }

    /**
     * Writes the tournament name.
     */
    public void setName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    /**
     * Accepts null; reset puts NONE back.
     */
    public void setState(ChallengeType state) {
        this.state = state;
    }

    public ChallengeType getState() {
        return state;
    }

    /**
     * Stored as given, with no check against startTime.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getLevel() {
        return level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getChallengeKey() {
        return challengeKey;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getMessage() {
        return message;
    }

    public long getEndTime() {
        return this.endTime;
    }
}
