/*
 * Exercises Settings' logout confirmation three times: declining it, confirming against a server
 * refusal, and confirming against success. ReplyServer queues a 401 refusal and then a success for
 * User/Logout. After each answer the test checks the screen and whether the user stored through
 * UserVO is still valid. It then counts the logout requests and restarts the app to see where it
 * lands.
 */
package br.com.teldelia.carroconectado;

import br.com.teldelia.carroconectado.model.local.vo.UserVO;

import android.support.v7.widget.RecyclerView;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings' "Sair" asks; no keeps the session, a server error shows its message, yes ends the session and opens Login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutAsksThenEndsTheSessionOnTheServerDeletesTheUserAndOpensLogin() throws Exception {
        MockWebServer server = ReplyServer.start("User/Login", MainSteps.LOGIN, "Vehicle/List", MainSteps.VEHICLES,
                "User/Logout", "{\"error\":true,\"error_message_code\":401}", "User/Logout", "{\"error\":false}");
        AppHost host = new AppHost().start();
        MainSteps.login(host);
        MainSteps.drawer(host, "Configurações");
        // The button is the list's last row, below a small screen's fold: the user scrolls to it.
        ((RecyclerView) host.find("recyclerViewSettings")).scrollToPosition(6);
        host.settle();
        host.tap("Sair");
        assertTrue(host.screen(), host.screen().contains("Dialog:\n  message: Deseja realmente sair?"));
        // Declining closes the dialog and leaves the user on Main.
        host.tap(host.app().getString(android.R.string.no));
        assertFalse(host.screen(), host.screen().contains("Dialog:"));

        host.tap("Sair");
        host.tap(host.app().getString(android.R.string.yes));
        // The 401 reply shows its message, but the app stays on Main and keeps the stored user.
        String screen = until(host, "snackbar_text: Sessão expirada. Entre novamente.");
        assertTrue(screen, screen.startsWith("Activity: MainActivity"));
        assertTrue(new UserVO().populate().isValid());

        host.tap("Sair");
        host.tap(host.app().getString(android.R.string.yes));
        until(host, "Activity: LoginActivity");
        int logouts = 0;
        // Takes requests until none arrives within a second, so every recorded request is
        // inspected.
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (call(r).equals("User/Logout")) {
                logouts++;
                assertEquals("t-4", r.getHeader("Authorization"));
            }
        }
        // There is one request for each yes; declining sent none.
        assertEquals(2, logouts);
        assertFalse(new UserVO().populate().isValid());
        AppHost again = new AppHost().start();
        again.play("wait 1");
        // With no valid user stored, a fresh start lands on Login.
        assertEquals("LoginActivity", again.top().getClass().getSimpleName());
        server.shutdown();
    }
}
