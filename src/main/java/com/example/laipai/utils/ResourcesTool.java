/*
 * Looks up a raw resource id by its file name at run time, using the application context.
 */
package com.example.laipai.utils;

import android.content.Context;

public class ResourcesTool {

	/** The id of res/raw/&lt;name&gt;, or 0. */
	public static int getResourceIdForRaw(String name) {
		Context context = Util.getAppContext();
		// getIdentifier returns 0 when no raw resource has that name, so callers must check for 0
		// before using the id.
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
