package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class PagedList {
    public List items;
    public int total;
}
