/*
 * Formats a millisecond count as minutes and two-digit seconds, truncating leftover milliseconds;
 * minutes run past 59, so 3725000 gives 62:05.
 */
package app.common.time;

import java.util.Locale;

public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** Minutes and two-digit seconds: 215000 gives 3:35. */
    public static String format(long milliseconds) {
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
