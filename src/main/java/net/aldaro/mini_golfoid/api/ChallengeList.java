/*
 * Wraps the challenge list; the list task puts received challenges first.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class ChallengeList {
	public List challenges;

	ChallengeList(List challenges) {
		this.challenges = challenges;
	}

}
