/*
 * Takes the login form from an empty submit to a stored session, through local validation, a
 * server refusal and then success against scripted User/Login and Vehicle/List replies. It checks
 * the progress blocker that covers the form during a call, what is sent, and what is logged to
 * analytics. It also checks the show/gone ordering when a gone is requested off the main thread.
 * On success it checks the request chain, the drawer header and the user stored through UserVO,
 * and that a fresh start skips Login.
 */
package br.com.teldelia.carroconectado;

import android.view.View;
import android.view.ViewGroup;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login form refuses bad input, shows the server's refusal, and with the right password stores the user with the first vehicle and opens Main. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginRefusesBadInputThenStoresTheUserWithTheFirstVehicleAndOpensMain() throws Exception {
        // The first login reply refuses with code 24 and the second succeeds with token t-77. The
        // vehicle list has two vehicles, and only the first has a plate.
        MockWebServer server = ReplyServer.start(
                "User/Login", "{\"error\":true,\"error_message_code\":24}",
                "User/Login", "{\"error\":false,\"token\":\"t-77\",\"name\":\"Ana Souza\",\"esn_dongle\":\"3541\",\"phone_confirmed\":true}",
                "Vehicle/List", "{\"error\":false,\"trackable_object_list\":[{\"trackable_object_id\":1001,\"license_plate\":\"FRT4A21\","
                        + "\"manufacturer\":\"Fiat\",\"model\":\"Argo\",\"create_date\":\"2025-03-10T14:20:00\"},"
                        + "{\"trackable_object_id\":1002,\"manufacturer\":\"VW\",\"model\":\"Gol\"}]}");
        AppHost host = new AppHost().start();
        host.play("wait 1");
        host.tap("btLoginContinue");
        // An empty submit marks both fields as required.
        assertTrue(host.screen(), host.screen().contains("tilLoginEmail error: Campo obrigatório\n  field tilLoginEmail = \"\"\n"
                + "  tilLoginPassword error: Campo obrigatório"));
        host.type("tilLoginEmail", "ana.souza@example");
        host.type("tilLoginPassword", "errada");
        host.tap("btLoginContinue");
        assertTrue(host.screen(), host.screen().contains("tilLoginEmail error: E-mail inválido"));
        // Neither invalid input reached the server.
        assertEquals(0, server.getRequestCount());

        host.type("tilLoginEmail", "ana.souza@example.com");
        // The progress blocker covers the form while the call runs and goes once the refusal is shown.
        ViewGroup blocker = host.top().findViewById(R.id.progressLibBlocker);
        // Clicking the view directly lets the blocker be checked right after the click, while the
        // call is outstanding; its one child is the spinner.
        host.find("btLoginContinue").performClick();
        assertEquals(1, blocker.getChildCount());
        until(host, "snackbar_text: E-mail ou senha incorretos.");
        assertEquals(View.GONE, blocker.getVisibility());
        assertEquals(0, blocker.getChildCount());
        RecordedRequest login = server.takeRequest();
        assertEquals("User/Login", call(login));
        // The password goes out as a fixed 32-character hex value, not as the typed errada.
        assertEquals("{\"email\":\"ana.souza@example.com\",\"password\":\"" + "a306816b38a763a1f0fe77f0438741bc" + "\"}", login.getBody().readUtf8());
        assertEquals("8", login.getHeader("X-App-Product"));
        // Analytics learns how the user logs in, never the address.
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("login Bundle[{sign_up_method=email}]"));
        assertFalse(events, events.contains("ana.souza"));

        // A blocker shown while a gone's fade-out is still pending stays, with its own spinner.
        final ProjectActivity activity = (ProjectActivity) host.top();
        activity.showProgressBlocker();
        // goneProgressBlocker is requested from another thread, and join makes sure that request
        // is made before the second show.
        Thread gone = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.goneProgressBlocker();
            }
        });
        gone.start();
        gone.join();
        activity.showProgressBlocker();
        host.waitSeconds(1);
        // After a second the pending gone has not hidden the blocker, and it holds exactly one
        // spinner, not two.
        assertEquals(View.VISIBLE, blocker.getVisibility());
        assertEquals(1, blocker.getChildCount());
        activity.goneProgressBlocker();
        host.waitSeconds(1);
        assertEquals(View.GONE, blocker.getVisibility());

        host.type("tilLoginPassword", "carro2024");
        host.tap("btLoginContinue");
        until(host, "Activity: MainActivity");
        // Skips the successful login request; the refused one was already taken above.
        server.takeRequest();
        RecordedRequest vehicles = server.takeRequest();
        assertEquals("Vehicle/List", call(vehicles));
        // The vehicle list is requested with the token from the successful login reply.
        assertEquals("t-77", vehicles.getHeader("Authorization"));
        host.tap(host.app().getString(R.string.navigation_drawer_open));
        // The header joins the first vehicle's plate, manufacturer and model.
        assertTrue(until(host, "tvHeaderUserName: Ana Souza"), host.screen().contains("tvHeaderUserVehicle: FRT4A21 - Fiat Argo"));

        UserVO stored = new UserVO().populate();
        assertEquals("t-77", stored.getToken());
        // The stored password is also a hex value, not the typed text.
        assertEquals("7cd9b87f940bcbefdfe3495824f5839c", stored.getPassword());
        // The first vehicle in the list, 1001, becomes the selected one.
        assertEquals(Integer.valueOf(1001), stored.getSelectedVehicleId());
        // A second host started with the stored user goes past Splash straight to Main.
        AppHost again = new AppHost().start();
        again.play("wait 1");
        assertEquals("MainActivity", again.top().getClass().getSimpleName());
        server.shutdown();
    }
}
