/*
 * Four named orderings for course lists: one classic order and three community-based ones.
 */
package net.aldaro.mini_golfoid.results;

public enum CourseSortOrder {
    CLASSIC,
    COMMUNITY_MOST_POPULAR,
    COMMUNITY_MOST_PLAYED_7D,
    COMMUNITY_MOST_RECENT
}
