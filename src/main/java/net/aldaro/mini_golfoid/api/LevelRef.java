/*
 * Pairs a course sort order with an offset that locates a level within that ordering, and keeps
 * both fields visible only to this package.
 */
package net.aldaro.mini_golfoid.api;

public final class LevelRef {

    net.aldaro.mini_golfoid.results.CourseSortOrder sortOrder;
    int offset;

    public LevelRef(net.aldaro.mini_golfoid.results.CourseSortOrder sortOrder, int offset) {
        this.sortOrder = sortOrder;
        this.offset = offset;
    }
    
}
