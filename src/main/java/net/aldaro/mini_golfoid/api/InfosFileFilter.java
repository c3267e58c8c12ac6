/*
 * Accepts only file names ending in .infos; the match is case-sensitive, so .INFOS is rejected.
 */
package net.aldaro.mini_golfoid.api;

import java.io.File;
import java.io.FilenameFilter;

class InfosFileFilter implements FilenameFilter
{
	final CourseManager manager;

	InfosFileFilter( CourseManager manager)
	{
		super();
		this.manager = manager;
		return;
	}

	@Override
	public boolean accept( File dir, String name)
	{
		return name.endsWith(".infos");
	}
}
