/*
 * Keeps the running Application in a static field at onCreate, so static helpers can reach a
 * context, the default SharedPreferences and the main thread without being handed one. Every
 * getter except getInstance dereferences that field and needs onCreate to have run.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class MainApplication extends Application {
    private static MainApplication instance;
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity or service starts, so their code can use the static getters.
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always queued, even when called on the main thread, so the runnable runs after the
        // current work finishes.
        mainHandler.post(runnable);
    }
}
