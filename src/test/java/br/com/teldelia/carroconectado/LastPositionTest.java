/*
 * Follows the vehicle's last position from the Settings row to the map and back. Four scripted
 * Position/LastPosition replies are used one per fetch: two full addresses, one with an empty
 * address, and a refusal that then repeats. The default time zone is set for the test and restored
 * afterwards, because the shown date depends on it. Counting requests shows that opening the map
 * reuses the position Settings fetched and only the refresh fetches again.
 */
package br.com.teldelia.carroconectado;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Settings row shows the vehicle's last address; tapping it opens the map, whose refresh fetches again. */
@RunWith(RobolectricTestRunner.class)
public class LastPositionTest {

    /**
     * Captured when the test instance is built, before the test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Restores the JVM-wide default so later tests in the same JVM don't run on São Paulo
        // time.
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a successful reply with a fixed longitude and a fixed date; only address and latitude
     * vary.
     */
    private static String position(String address, String latitude) {
        return "{\"error\":false,\"address\":\"" + address + "\",\"latitude\":\"" + latitude + "\",\"longitude\":\"-46.655881\","
                + "\"date\":\"2026-12-17T21:42:10\"}";
    }

    @Test
    public void lastPositionRowOpensTheMapAndRefreshFetchesAgain() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        MockWebServer server = ReplyServer.start("User/Login", MainSteps.LOGIN, "Vehicle/List", MainSteps.VEHICLES,
                "Position/LastPosition", position("Av. Paulista, 1578", "-23.561414"),
                "Position/LastPosition", position("Rua Augusta, 2690", "-23.565850"),
                "Position/LastPosition", position("", "-23.565850"),
                "Position/LastPosition", "{\"error\":true,\"error_message_code\":23}");
        AppHost host = new AppHost().start();
        MainSteps.login(host);
        MainSteps.drawer(host, "Configurações");
        until(host, "tvSettingsText: Última localização\n  tvSettingsDescription: Av. Paulista, 1578\n");

        host.tap("Última localização");
        String screen = host.screen();
        assertTrue(screen, screen.contains("Marker: -23.561414, -46.655881\nCamera: -23.561414, -46.655881 zoom 17.0\n"));
        // The server's UTC time, shown in the device's zone (UTC-3).
        assertTrue(screen, screen.contains("tvLastLocationDate: 17/12/2026 18:42\n  tvLastLocationAddress: Av. Paulista, 1578\n"));
        host.menu("action_refresh");
        screen = until(host, "tvLastLocationAddress: Rua Augusta, 2690");
        // The reply's -23.565850 shows as -23.56585 because the latitude is parsed as a number and
        // the trailing zero is dropped.
        assertTrue(screen, screen.contains("Map\nMarker: -23.56585, -46.655881\nCamera: -23.56585, -46.655881 zoom 17.0"));
        int positions = 0;
        // Counting down from the number recorded so far takes exactly those requests, so
        // takeRequest never waits for one that won't come.
        for (int i = server.getRequestCount(); i > 0; i--) {
            RecordedRequest sent = server.takeRequest();
            if (!call(sent).equals("Position/LastPosition")) continue;
            positions++;
            // 1001 is the trackable_object_id of the only vehicle in MainSteps.VEHICLES.
            assertEquals("1001", sent.getHeader("X-Trackable-Object-Id"));
        }
        // One fetch is for the Settings row and one for the refresh; opening the map sent none.
        assertEquals(2, positions);

        host.back();
        // Returning to Settings fetches again and gets the third reply, whose empty address is
        // shown as this hint.
        until(host, "tvSettingsDescription: Toque para ver no mapa\n");
        host.tap("Última localização");
        // With an empty address the row still opens the map, and the date is still shown.
        assertTrue(host.screen(), host.screen().contains("tvLastLocationDate: 17/12/2026 18:42\n"));
        host.back();
        // The fourth reply is a refusal, which the row shows as unavailable.
        until(host, "tvSettingsDescription: Localização indisponível\n");
        server.shutdown();
    }
}
