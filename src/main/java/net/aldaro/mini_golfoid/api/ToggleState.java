/*
 * Carries whether a name is in use, the coins won for an invitation and the coins left, and only
 * this package can build it.
 */
package net.aldaro.mini_golfoid.api;

public class ToggleState {
	public boolean nameInUse;
	public int coinsWonForInvitation;
	public int coinsLeft;
	ToggleState(boolean nameInUse, int coinsWonForInvitation, int coinsLeft) {
		this.nameInUse = nameInUse;
		this.coinsWonForInvitation = coinsWonForInvitation;
		this.coinsLeft = coinsLeft;
	}
}
