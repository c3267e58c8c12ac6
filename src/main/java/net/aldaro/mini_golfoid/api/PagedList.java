/*
 * Typed list of items plus a total, both filled by assigning the fields directly.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class PagedList<T> {
    public List<T> items;
    public int total;
}
