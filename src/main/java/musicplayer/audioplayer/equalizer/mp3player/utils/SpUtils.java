/*
 * Wraps the app's default shared preferences, reached through MainApplication, which must have run
 * its onCreate first. Writes use apply(), so they are queued rather than written before returning.
 * apiUrl reads the api_url preference through getString.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.net.Uri;

import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

/** The app's preferences. */
public class SpUtils {

    /** The stored string, or "" when none is stored. */
    public static String getString(String key) {
        return MainApplication.getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory preferences at once, so a getString right after already
        // sees the new value.
        MainApplication.getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        MainApplication.getPreferences().edit().putBoolean(key, value).apply();
    }

    /** url with its scheme, host and port taken from the api_url preference when that is set. */
    public static String apiUrl(String url) {
        String api = getString("api_url");
        if (api.isEmpty()) {
            return url;
        }
        Uri base = Uri.parse(api);
        // Only the leading scheme, "://" and everything up to the next slash are replaced, so the
        // path and query stay. A url with no scheme does not match the pattern and is returned
        // unchanged.
        return url.replaceFirst("^[^:/]+://[^/]*", base.getScheme() + "://" + base.getEncodedAuthority());
    }
}
