package net.aldaro.mini_golfoid.api;

public final class CoursePageRequest {

    net.aldaro.mini_golfoid.results.CourseSortOrder course;
    int index;

    public CoursePageRequest(net.aldaro.mini_golfoid.results.CourseSortOrder course, int index) {
        this.course = course;
        this.index = index;
    }
    
}
