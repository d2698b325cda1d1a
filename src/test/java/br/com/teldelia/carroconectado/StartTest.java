/*
 * Starts the app twice. With nothing stored it moves from the splash to Login after a one-second
 * wait. After a user is saved and the reply server is ready with a success, it lands on Main, and
 * the drawer shows the user's name. The tablet test uses the sw600dp qualifier and expects the
 * no-tablet message, with no activity left once OK is tapped.
 */
package br.com.teldelia.carroconectado;

import br.com.teldelia.carroconectado.model.local.vo.UserVO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash screen opens Login or Main after a second, and refuses a tablet. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginWithoutStoredUserAndMainWithOne() throws Exception {
        AppHost host = new AppHost().start();
        // Before the wait the splash is still on top.
        assertEquals("SplashActivity", host.top().getClass().getSimpleName());
        host.play("wait 1");
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());

        MockWebServer server = new MockWebServer();
        // Queued before the server starts; this single reply answers the first request the app
        // sends.
        server.enqueue(new MockResponse().setBody("{\"error\":false}"));
        server.start();
        AppHost.proxyTo(server);
        UserVO.create(true, "354180090011122", "Ana Souza", true, "token-1", "carro2024").save();
        AppHost again = new AppHost().start();
        again.play("wait 1");
        assertEquals("MainActivity", again.top().getClass().getSimpleName());
        again.tap(again.app().getString(R.string.navigation_drawer_open));
        assertTrue(again.screen().contains("Ana Souza"));
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void splashRefusesATabletAndCloses() throws Exception {
        AppHost host = new AppHost().start();
        assertTrue(host.screen().contains(host.app().getString(R.string.tablet_no_support)));
        host.tap(host.app().getString(android.R.string.ok));
        // Tapping OK leaves no activity on top.
        assertNull(host.top());
    }
}
