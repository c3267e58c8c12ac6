/*
 * Accepts file names ending in ".infos" or ".content" when a directory is listed through File.list
 * or File.listFiles; the directory argument is not consulted.
 */
package net.aldaro.mini_golfoid.api;

import java.io.File;
import java.io.FilenameFilter;

class ContentFileFilter implements FilenameFilter {
	final CourseManager client;
	
	ContentFileFilter(CourseManager client) {
		this.client = client;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".infos") || name.endsWith(".content");
	}
}
