package com.bridalix.android.library.kit.util.akc;

import android.content.Context;

/**
 * initialize has an empty body, so calling it has no effect.
 */
public class UtilsManager {

	/**
	 * No-op, kept for compatibility.
	 *
	 * @param application
	 */
	@Deprecated
	public static void initialize(Context application) {
	}

}
