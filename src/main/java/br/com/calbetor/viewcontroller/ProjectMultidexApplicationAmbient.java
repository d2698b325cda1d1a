package br.com.calbetor.viewcontroller;

import android.an;
import android.support.multidex.MultiDexApplication;

/**
 * Base Application: keeps the running instance and names the app's SharedPreferences.
 */
public abstract class ProjectMultidexApplicationAmbient extends MultiDexApplication {

    private static ProjectMultidexApplicationAmbient instance;

    public static ProjectMultidexApplicationAmbient getInstance() {
        return instance;
    }

    /**
     * Name of the SharedPreferences file the app stores its data in.
     */
    public abstract String getPreferencesTag();

    public void logError(Exception e) {
        an.a(e);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
