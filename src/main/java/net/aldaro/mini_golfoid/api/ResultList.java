/*
 * Wraps a raw results list, which is set by assigning the field directly.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class ResultList {
    public List results;
}
