/*
 * Predicate that accepts or rejects a course element; DrawState holds one.
 */
package net.aldaro.mini_golfoid.views;

import net.aldaro.mini_golfoid.course.Element;

public interface ElementFilter {
    public boolean accept(Element e);
}
