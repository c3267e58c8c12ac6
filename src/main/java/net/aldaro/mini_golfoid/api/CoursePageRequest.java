package net.aldaro.mini_golfoid.api;

public final class CoursePageRequest {

    net.aldaro.mini_golfoid.results.CourseSortOrder sortOrder;
    int offset;

    public CoursePageRequest(net.aldaro.mini_golfoid.results.CourseSortOrder sortOrder, int offset) {
        this.sortOrder = sortOrder;
        this.offset = offset;
    }
    
}
