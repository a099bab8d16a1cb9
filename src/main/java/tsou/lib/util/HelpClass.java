package tsou.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HelpClass {

	/** True when value equals one of the candidates; a null value equals none. */
	public static boolean isEqual(String value, String... candidates) {
		if (value == null) {
			return false;
		}
		for (String candidate : candidates) {
			if (value.equals(candidate)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmpty(String value) {
		// Text of only whitespace counts as empty.
		return value == null || value.trim().length() == 0;
	}

	/** Parses "yyyy-MM-dd HH:mm:ss"; null when the text is not such a date. */
	public static Date getDateByString(String time) {
		if (time == null) {
			return null;
		}
		try {
			// A new format on each call, so no two threads share one. parse reads from the start,
			// ignores trailing text and uses the default time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}
}
