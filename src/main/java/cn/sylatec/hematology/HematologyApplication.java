package cn.sylatec.hematology;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 超类应用程序.
 */
public class HematologyApplication extends Application {
    /**
     * Set in onCreate, so the static helpers below work only after the Application has been
     * created.
     */
    public static SharedPreferences preferences;

    /**
     * Checks if is first time open.
     *
     * @return true, if is first time open
     */
    public static boolean isFirstTimeOpen() {
        // Defaults to true when the key has never been written.
        return preferences.getBoolean("key_first_time_open", true);
    }

    /**
     * Mark first time opened.
     */
    public static void markFirstTimeOpened() {
        // commit() writes synchronously, so the flag is stored before this returns.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_first_time_open", false);
        editor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
