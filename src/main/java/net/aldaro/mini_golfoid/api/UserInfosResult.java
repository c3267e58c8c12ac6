package net.aldaro.mini_golfoid.api;

public class UserInfosResult {
	public boolean nameInUse;
	public int coinsWonForInvitation;
	public int coinsLeft;
	UserInfosResult(boolean nameInUse, int coinsWonForInvitation, int coinsLeft) {
		this.nameInUse = nameInUse;
		this.coinsWonForInvitation = coinsWonForInvitation;
		this.coinsLeft = coinsLeft;
	}
}
