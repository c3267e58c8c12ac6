package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

public class ScoreResult {
	public int pageNumber;
	public int pageSize;
	public ArrayList rankings;
	ScoreResult(int pageNumber, int pageSize, ArrayList rankings) {
		this.pageNumber = pageNumber; this.pageSize = pageSize; this.rankings = rankings;
	}
}
