package net.aldaro.mini_golfoid.api;

public final class NamePair2 {
    public String login;
    public String displayName;
}
