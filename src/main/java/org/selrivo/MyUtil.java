/*
 * Static helpers for a local start-of-day timestamp, a null-or-empty string check and dp-to-px
 * conversion.
 */
package org.selrivo;

import android.content.Context;

import java.util.Calendar;

public class MyUtil {
	// The start of today in local time (ms), so a ts built from it changes once a day.
	public static long getTodayTimestamp() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public static boolean isValid(String str) {
		return str != null && str.length() > 0;
	}

	public static int convertDipToPixels(Context context, float dips) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
