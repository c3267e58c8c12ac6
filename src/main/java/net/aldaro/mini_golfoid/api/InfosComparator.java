/*
 * Orders course infos alphabetically by localized name, ignoring case; CourseManager.listAllInfos
 * uses it to sort each category.
 */
package net.aldaro.mini_golfoid.api;

import java.util.Comparator;

import net.aldaro.mini_golfoid.course.Infos;

final class InfosComparator implements Comparator<Infos> {
    public int compare(Infos i1, Infos i2) {
        return compareByName(i1, i2);
    }

    public int compareByName(Infos i1, Infos i2) {
    	String n1 = i1.getLocalizedName();
		String n2 = i2.getLocalizedName();
        return n1.compareToIgnoreCase(n2);
    }
}
