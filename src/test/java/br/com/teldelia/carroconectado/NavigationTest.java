/*
 * Drives the drawer and the back key through Main's screens, reading each screen's title from the
 * main toolbar. Trip and last-position calls get scripted replies. The three Position/LastPosition
 * replies carry different addresses, so each Settings fetch can be told apart. Back is checked to
 * close the drawer first, to pop trip screens one at a time, to return from a drawer screen to
 * Score and, on Score, to close the app.
 */
package br.com.teldelia.carroconectado;

import android.support.v7.widget.Toolbar;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The drawer opens each screen (the one on top reloads), and back closes the drawer, pops, returns to Score, closes the app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Holds the fields shared by the trip list reply and the detail reply; total_time 1500 is
     * shown as 25 min (1500 / 60).
     */
    static final String TRIP = "\"id_solr\":\"tr-1\",\"total_time\":1500,\"total_distance\":12400,\"speed_max\":78,\"total_events\":0,"
            + "\"date_start\":\"2025-03-10T07:30:00\",\"date_end\":\"2025-03-10T07:55:00\"";

    @Test
    public void drawerOpensEachScreenAndBackClosesPopsAndReturnsToScore() throws Exception {
        MockWebServer server = ReplyServer.start("User/Login", MainSteps.LOGIN, "Vehicle/List", MainSteps.VEHICLES,
                "Trip/Trips", "{\"error\":false,\"trips\":[{" + TRIP + "}]}",
                "Trip/Details", "{\"error\":false," + TRIP + ",\"events\":[],\"waypoints\":[{\"latitude\":-23.5,\"longitude\":-46.6}]}",
                "Position/LastPosition", position("Rua A, 1"), "Position/LastPosition", position("Rua B, 2"),
                "Position/LastPosition", position("Rua C, 3"));
        AppHost host = new AppHost().start();
        MainSteps.login(host);
        assertEquals("Pontuação", title(host));
        host.tap(host.app().getString(R.string.navigation_drawer_open));
        assertTrue(host.screen().contains("tvDrawerTxt: Configurações"));
        host.back();
        // Back closes the open drawer without leaving Score.
        assertFalse(host.screen(), host.screen().contains("tvDrawerTxt"));
        assertEquals("Pontuação", title(host));

        MainSteps.drawer(host, "Viagens");
        until(host, "tvTripsTime: 25 min");
        assertEquals("Viagens", title(host));
        host.tap("tvTripsTime");
        until(host, "tvTripsDetailsTotalTime: 25 min");
        assertEquals("Detalhes da viagem", title(host));
        host.tap("btTripsDetailsMap");
        assertEquals("Mapa da viagem", title(host));
        host.back();
        assertEquals("Detalhes da viagem", title(host));
        host.back();
        assertEquals("Viagens", title(host));
        // From a drawer screen, back returns to Score instead of closing the app.
        host.back();
        assertEquals("Pontuação", title(host));

        MainSteps.drawer(host, "Selecionar veículo");
        assertEquals("Selecionar veículo", title(host));
        MainSteps.drawer(host, "Configurações");
        until(host, "Rua A, 1");
        assertEquals("Configurações", title(host));
        // Picking the screen already on top reloads it, and the second fetch brings the second
        // address.
        MainSteps.drawer(host, "Configurações");
        until(host, "Rua B, 2");
        // The pull fetches once more and brings the third address.
        MainSteps.pull(host, "swipeRefreshLayoutMain");
        until(host, "Rua C, 3");
        MainSteps.drawer(host, "Meu veículo");
        // Picking Meu veículo leads to the Score screen.
        assertEquals("Pontuação", title(host));
        host.back();
        // Back on Score closes the app, leaving no activity on top.
        assertNull(host.top());
        server.shutdown();
    }

    /**
     * Builds a successful reply with fixed coordinates and date; only the address varies.
     */
    static String position(String address) {
        return "{\"error\":false,\"address\":\"" + address + "\",\"latitude\":\"-23.56\",\"longitude\":\"-46.65\",\"date\":\"2025-03-10T21:42:10\"}";
    }

    static String title(AppHost host) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(((Toolbar) host.top().findViewById(R.id.toolbarMain)).getTitle());
    }
}
