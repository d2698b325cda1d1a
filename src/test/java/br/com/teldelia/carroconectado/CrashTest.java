package br.com.teldelia.carroconectado;

import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.CrashHandleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app installs its uncaught-exception handler, whose crash screen reports the throwable and restarts
 * at Splash. The handler itself then ends the process, so the screen is opened here as the handler opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void crashScreenReportsTheThrowableAndRestartsAtSplash() throws Exception {
        AppHost host = new AppHost().start();
        host.play("wait 1");
        assertSame(CEABSApplication.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());

        IllegalStateException crash = new IllegalStateException("boom");
        CrashHandleActivity.newInstance(host.app(), crash);
        host.settle();
        assertTrue(host.screen(), host.screen().startsWith("Activity: CrashHandleActivity\n"
                + "  tvCrashHandlerMessage: Ocorreu um erro inesperado.\n"
                + "  tvCrashHandlerMessage2: Toque abaixo para reiniciar.\n"
                + "  tvCrashHandlerCancel: Reiniciar"));
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("FirebaseCrash").get(0);
        assertEquals("boom", report.throwable.getMessage());

        host.tap("Reiniciar");
        assertEquals("SplashActivity", host.top().getClass().getSimpleName());
        host.play("wait 1");
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
    }
}
