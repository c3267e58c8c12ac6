/*
 * Kinds of recorded path operation; the ordinal is stored as "kind" in JSON and the name in
 * parcels.
 */
package net.aldaro.mini_golfoid.course.path;

public enum OperationType {
	MOVE_TO,
	LINE_TO,
	CLOSE,
	ADD_RECT,
	ADD_OVAL,
	CUBIC_TO,
	QUAD_TO
}
