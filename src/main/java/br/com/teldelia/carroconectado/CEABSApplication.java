/*
 * Keeps the signed-in user in memory and creates the Firebase Analytics instance on first use. It
 * builds the user from UserVO.populate on first access and keeps that object until setUser
 * replaces it. onCreate installs a process-wide uncaught exception handler. On any uncaught
 * exception, that handler opens the crash screen and then ends the process. getInstance casts the
 * singleton held by the base application class, so it only works once this class is the running
 * application.
 */
package br.com.teldelia.carroconectado;

import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.CrashHandleActivity;
import br.com.calbetor.viewcontroller.ProjectMultidexApplicationAmbient;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CEABSApplication extends ProjectMultidexApplicationAmbient {

    private UserVO user;
    private FirebaseAnalytics firebaseAnalyticsInstance;

    public static CEABSApplication getInstance() {
        return (CEABSApplication) ProjectMultidexApplicationAmbient.getInstance();
    }

    @Override
    public String getPreferencesTag() {
        return "CEABSPrefs";
    }

    /**
     * Loads the user only when none is cached. If populate throws, the error is logged and a blank
     * UserVO is cached instead, so later calls don't retry the load.
     */
    public UserVO getCurrentUser() {
        if (user == null) {
            try {
                user = new UserVO().populate();
            } catch (Exception ex) {
                logError(ex);
                user = new UserVO();
            }
        }
        return user;
    }

    public void setUser(UserVO user) {
        this.user = user;
    }

    private void handleCrash() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The crash screen is started before the process is killed, because nothing in
                // this handler runs after killProcess.
                CrashHandleActivity.newInstance(CEABSApplication.getInstance(), throwable);
                android.os.Process.killProcess(android.os.Process.myPid());
                // Exit code 10 is passed to System.exit.
                System.exit(10);
            }
        });
    }

    public FirebaseAnalytics getFirebaseAnalyticsInstance() {
        if (firebaseAnalyticsInstance == null)
            firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(this);
        return firebaseAnalyticsInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate, so crashes during base class setup still go to the platform's
        // default handler.
        handleCrash();
    }
}
