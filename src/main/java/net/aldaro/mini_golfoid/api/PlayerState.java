package net.aldaro.mini_golfoid.api;

/**
 * Holds the player's current challenge: its state, level, key, course, times and message.
 */
public class PlayerState {
    private ChallengeType state;
    private int level;
    private String challengeKey;
    private String courseId;
    private long startTime;
    private long endTime;
    private String message;

    /**
     * Can only be constructed inside the package, and starts from the reset defaults.
     */
    PlayerState() {

        reset();
    }

    /**
     * Restores the defaults: state NONE, level 1, no key, course or message, and start time 0.
     */
    public void reset()
    {
        state = ChallengeType.NONE;
        level = 1;
        challengeKey = null;
        courseId = null;
        startTime = 0;
        message = null;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChallengeKey(String challengeKey) {
        this.challengeKey = challengeKey;
    }

    public void setState(ChallengeType state) {
        this.state = state;
    }

    public ChallengeType getState() {
        return state;
    }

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

    public String getChallengeKey() {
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
