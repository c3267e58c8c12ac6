/*
 * Final class with no fields or methods, so an instance carries no data.
 */
package net.aldaro.mini_golfoid.results;

public final class EmptyData {
}
