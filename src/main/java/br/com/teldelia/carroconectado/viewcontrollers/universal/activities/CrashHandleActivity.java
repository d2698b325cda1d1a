/*
 * Shows a crash screen for an uncaught throwable. newInstance puts the throwable in an Intent
 * extra keyed by this class's simple name and starts the activity in a new task. onCreate reads
 * that key back through getArguments, reports the throwable to Firebase Crash and logs its full
 * stack trace, then styles the two message views and the cancel button. Tapping cancel starts
 * SplashActivity and finishes this screen, so the app runs its normal startup checks again.
 */
package br.com.teldelia.carroconectado.viewcontrollers.universal.activities;

import android.ErrorLogger;
import android.ResourceUtils;
import android.ViewUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseActivity;

import com.google.firebase.crash.FirebaseCrash;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught Exception Activity
 */
public class CrashHandleActivity extends BaseActivity {
    // VAR
    private Throwable throwable = null;

    // FUNC
    private void finishThisActivity() {
        // Goes back through SplashActivity, which decides again between the main screen and login,
        // before this screen closes.
        startAct(SplashActivity.class);
        finish();
    }

    // MAIN
    public static void newInstance(Context context, Throwable crash) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, CrashHandleActivity.class);
                // Needed when context is not an Activity, such as an application context, or
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (crash != null) {
                    // Throwable is Serializable, so it fits in the extra; onCreate reads it back
                    // with the same key.
                    intent.putExtra(CrashHandleActivity.class.getSimpleName(), crash);
                }
                context.startActivity(intent);
            } catch (Throwable e) {
                // Any failure to launch is only logged, so the crash path itself does not throw
                // again.
                ErrorLogger.log(e);
            }
        }
    }

    private void reportFatalCrash(final Throwable e) {
        try {
            // Catches every Throwable so a reporting failure cannot stop onCreate from building
            // the screen.
            FirebaseCrash.report(e);
        } catch (Throwable ex) {
            logError(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_handle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            throwable = (Throwable) arguments.getSerializable(CrashHandleActivity.class.getSimpleName());
            reportFatalCrash(throwable);
            try {
                // The stack trace is printed into a string so logError receives it as one text
                // entry.
                final StringWriter sw = new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                logError(sw.toString());
            } catch (Exception e) {
                e.printStackTrace();
                logError(e);
            }
        }
        TextView tvCancel = (TextView) findViewById(R.id.tvCrashHandlerCancel);
        FontUtils.setTypeFaceNewJune(this, FontUtils.NEW_JUNE_MEDIUM, (TextView) findViewById(R.id.tvCrashHandlerMessage), (TextView) findViewById(R.id.tvCrashHandlerMessage2));
        FontUtils.setTypeFaceNewJune(this, FontUtils.NEW_JUNE_BOLD, tvCancel);
        // The typefaces and rounded background applied around this are cosmetic, but this listener
        // is the only way off the screen, since onBackPressed is not overridden here.
        setOnClickListener(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.preventDoubleClick(v);
                finishThisActivity();
            }
        });
        // CORES
        Integer backgroundColor = ResourceUtils.getColor(getProjectActivity(), R.color.liberty_lightblue);
        ViewUtils.setRoundedBackground(getProjectActivity(), backgroundColor, Integer.valueOf(15), tvCancel);
    }
}
