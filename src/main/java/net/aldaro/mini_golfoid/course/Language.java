/*
 * Enumerates the two languages, English and French, as plain constants.
 */
package net.aldaro.mini_golfoid.course;

enum Language {
    ENGLISH, FRENCH
}
