package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class UserAchievementList {
    public List results;
}
