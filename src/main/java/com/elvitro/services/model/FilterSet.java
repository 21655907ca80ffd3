package com.elvitro.services.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * stores and retrieves the state of all filters on location finder in shared
 * preferences.
 * 
 */
public final class FilterSet {

	private FilterSet() {
	}

	/** The Constant PREFS_NAME. */
	private static String PREFS_NAME = "wabco_prefs";

	/**
	 * prefix for filter preferences. is used like this:
	 * "filter_" + filter index.
	 * first preference is filter_0, second filter_1 and so on
	 */
	private static String PREFIX = "filter_";

	/**
	 * number of filters
	 */
	private static int FILTER_COUNT = 13;

	/**
	 * saves the status of a single filter.
	 * 
	 * @param context
	 *            the context (used to obtain the shared preferences)
	 * @param filter
	 *            array index of the filter to be changed
	 * @param isActive
	 *            state of the filter
	 */
	public static void saveFilterPreferences(final Activity context, final int filter, final boolean isActive) {
		// Uses the same file name and key scheme as loadFilterPreferences, so a value saved for
		// index N is read back as element N.
		final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREFIX + filter, isActive);
		// apply() writes in the background, so saving does not block the calling thread.
		editor.apply();
	}

	/**
	 * load the current filter-status from last time
	 * 
	 * @param context
	 *            the context
	 * @return the List of all filters
	 */
	public static List<Boolean> loadFilterPreferences(final Context context) {
		final List<Boolean> filtersPrefs = new ArrayList<Boolean>();

		// unsaved filters default to false
		final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Always returns exactly FILTER_COUNT entries, for indexes 0 to 12. A value saved under a
		// higher index is never read back.
		for (int i = 0; i < FILTER_COUNT; i++) {
			filtersPrefs.add(settings.getBoolean(PREFIX + i, false));
		}
		return filtersPrefs;
	}
}
