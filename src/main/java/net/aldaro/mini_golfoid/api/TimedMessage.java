/*
 * Plain record of a description and a coin amount, with the wonAt time it refers to.
 */
package net.aldaro.mini_golfoid.api;

import java.util.Date;

public class TimedMessage {
	public String description;
	public int coins;
	public Date wonAt;
}
