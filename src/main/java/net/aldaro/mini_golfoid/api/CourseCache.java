/*
 * Keeps courses in memory by id and stamps each entry with the time of its last get or put. Once
 * more than maxSize entries are held, it drops the entry with the oldest stamp.
 */
package net.aldaro.mini_golfoid.api;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import net.aldaro.mini_golfoid.course.Course;

class CourseCache
{
	private HashMap<String,CacheEntry> entries;
	private int maxSize;

	CourseCache(int maxSize) {
		this.maxSize=maxSize;
		entries = new HashMap<>();
	}

	Course get(String uid)
	{
		CacheEntry entry = this.entries.get(uid);
		Course r;
		if(entry != null)
		{
			// A hit refreshes the stamp, so the entry counts as recently used.
			entry.time = new Date().getTime();
			r = entry.course;
		}
		else
		{
			r = null;
		}

		return r;
	}

	void clear()
	{
		this.entries.clear();
	}

	void put(String uid, Course course)
	{
		// With maxSize 0 nothing is stored, so get returns null for every id.
		if(this.maxSize != 0) {
			CacheEntry entry = new CacheEntry();
			entry.time = new Date().getTime();
			entry.course = course;
			this.entries.put(uid, entry);
			if(this.entries.size() > this.maxSize) {
				// evict the least recently used entry
				long oldestTime = 0;
				String oldestKey = null;
				Iterator iterator = this.entries.keySet().iterator();
				while(iterator.hasNext()) {
					Object key = iterator.next();
					CacheEntry e = this.entries.get(key);
					// The first key sets the baseline because oldestTime starts at 0; later keys
					// replace it only if strictly older, so on a tie the first one iterated is
					// evicted.
					if(oldestTime != 0 && e.time >= oldestTime) {
						continue;
					}

					oldestKey = ((String)key);
					oldestTime = e.time;
				}

				this.entries.remove(oldestKey);
			}

		}
	}

	void remove(String uid)
	{
		this.entries.remove(uid);
	}
}
