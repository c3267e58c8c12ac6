/*
 * Carries a raw list of rankings along with the page number and the page size that it belongs to,
 * and only this package can build it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

public class RankingPage {
	public int pageNumber;
	public int pageSize;
	public ArrayList rankings;
	RankingPage(int pageNumber, int pageSize, ArrayList rankings) {
		this.pageNumber = pageNumber; this.pageSize = pageSize; this.rankings = rankings;
	}
}
