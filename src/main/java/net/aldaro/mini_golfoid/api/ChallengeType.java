/*
 * Names the challenge kinds a request may carry, with NONE meaning no challenge.
 */
package net.aldaro.mini_golfoid.api;

public enum ChallengeType {
	CHALLENGE_CREATE,
	CHALLENGE_ACCEPT,
	TOURNAMENT,
	NONE
}
