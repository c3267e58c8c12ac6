package net.aldaro.mini_golfoid.api;

public final class LevelRef {

    net.aldaro.mini_golfoid.results.CourseSortOrder course;
    int index;

    public LevelRef(net.aldaro.mini_golfoid.results.CourseSortOrder course, int index) {
        this.course = course;
        this.index = index;
    }
    
}
