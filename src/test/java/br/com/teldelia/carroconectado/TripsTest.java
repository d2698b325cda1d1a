/*
 * Logs in, opens Viagens from the drawer and checks the trips list, one trip's details and
 * timeline, and the trip map. All replies use times relative to today. at() converts local times
 * to the server's UTC strings, so the Hoje and Ontem labels hold in any time zone. details()
 * builds one trip's details with two events and the waypoint list passed in. Three Trip/Details
 * replies are queued: one with a route, one with no waypoints, and one with a route but no events.
 * The test reaches the later two by opening the map again from the details screen.
 */
package br.com.teldelia.carroconectado;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The trips list, newest first; a trip's details with its timeline; the trip map with route and markers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TripsTest {

    /** The server's UTC form of a local time that many days ago. */
    static String at(int daysAgo, int hour, int minute) {
        // The string has no offset; for example, on a device at UTC-3, at(1, 18, 10) is yesterday
        // 18:10 local, sent as 21:10 of the same date.
        return LocalDate.now().minusDays(daysAgo).atTime(hour, minute).atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /**
     * Time and distance follow from the minutes, both in the same hour, so endMinute must exceed
     * minute: s501 from 7:30 to 7:55 gives 1500 s and 25 × 480 = 12000 m.
     */
    private static String trip(String id, int daysAgo, int hour, int minute, int endMinute, int events) {
        return "{\"id_solr\":\"" + id + "\",\"date_start\":\"" + at(daysAgo, hour, minute) + "\",\"date_end\":\""
                + at(daysAgo, hour, endMinute) + "\",\"total_time\":" + (endMinute - minute) * 60 + ",\"total_distance\":"
                + (endMinute - minute) * 480 + ",\"total_events\":" + events + "}";
    }

    private static String details(String waypoints) {
        // Starts at 18:10 and ends at 18:55 yesterday, 2700 s or 45 min, with events at 18:17 and
        // 18:48, 3100 m and 18900 m into the trip.
        return "{\"error\":false,\"date_start\":\"" + at(1, 18, 10) + "\",\"date_end\":\"" + at(1, 18, 55) + "\",\"total_time\":2700,"
                + "\"total_distance\":21800,\"speed_max\":124.4,\"speed_average\":29.1,\"amount_speed_above_60_urban\":2,"
                + "\"amount_speed_above_120_highway\":1,\"total_sudden_acceleration\":0,\"total_sudden_braking\":1,"
                + "\"total_agressive_curve\":1,\"events\":[{\"type_id\":46,\"date_time\":\"" + at(1, 18, 17) + "\",\"distance\":3100,"
                + "\"latitude\":-23.55,\"longitude\":-46.67},{\"type_id\":47,\"date_time\":\"" + at(1, 18, 48) + "\",\"distance\":18900,"
                + "\"latitude\":-23.52,\"longitude\":-46.72}],\"waypoints\":[" + waypoints + "]}";
    }

    @Test
    public void tripsListNewestFirstOpenDetailsTimelineAndMap() throws Exception {
        String route = "{\"latitude\":-23.56,\"longitude\":-46.65},{\"latitude\":-23.55,\"longitude\":-46.67},"
                + "{\"latitude\":-23.52,\"longitude\":-46.72},{\"latitude\":-23.51,\"longitude\":-46.74}";
        // The trips arrive out of order (5 days ago, today, yesterday), so the screen's order
        // shows the sorting; the third details reply has its events array removed by the regular
        // expression.
        MockWebServer server = ReplyServer.start("User/Login", MainSteps.LOGIN, "Vehicle/List", MainSteps.VEHICLES,
                "Trip/Trips", "{\"error\":false,\"next_page\":false,\"trips\":[" + trip("s503", 5, 8, 5, 27, 1) + ","
                        + trip("s501", 0, 7, 30, 55, 3) + "," + trip("s502", 1, 18, 10, 55, 2) + "]}",
                "Trip/Details", details(route), "Trip/Details", details(""),
                "Trip/Details", details(route).replaceFirst("\"events\":\\[[^\\]]*\\],", ""));
        AppHost host = new AppHost().start();
        MainSteps.login(host);
        MainSteps.drawer(host, "Viagens");
        // Only the oldest trip has 1 event, so waiting for it waits for the whole list.
        String screen = until(host, "tvTripsEvents: 1");
        // Trips older than yesterday show their date as dd/MM/yyyy instead of a day name.
        String older = LocalDate.now().minusDays(5).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Today's trip (25 min, 12.0 km, 3 events) comes first, directly followed by yesterday's.
        assertTrue(screen, screen.contains("  tvTripsPassedTime: Hoje 07:30 - 07:55\n  tvTripsTimeLabel: Tempo\n  tvTripsTime: 25 min\n"
                + "  tvTripsDistanceLabel: Distância\n  tvTripsDistance: 12.0 km\n  tvTripsEventsLabel: Eventos\n  tvTripsEvents: 3\n"
                + "  tvTripsPassedTime: Ontem 18:10 - 18:55\n"));
        assertTrue(screen, screen.indexOf("Ontem 18:10") < screen.indexOf("tvTripsPassedTime: " + older + " 08:05 - 08:27"));

        host.tap("Ontem 18:10 - 18:55");
        screen = until(host, "tvTripsDetailsEvent: Fim");
        RecordedRequest sent = server.takeRequest();
        while (!call(sent).equals("Trip/Details")) sent = server.takeRequest();
        // The trip id is sent as the tripId query parameter.
        assertTrue(sent.getRequestLine(), sent.getRequestLine().contains("/AutoLiberty/Trip/Details?tripId=s502 "));
        assertEquals("1001", sent.getHeader("X-Trackable-Object-Id"));
        // The summary row first, then the start, the events in order and the finish.
        String[] rows = {"tvTripsDetailsPassedTime: Ontem 18:10 - 18:55", "tvTripsDetailsTotalTime: 45 min", "tvTripsDetailsDistance: 21.8 km",
                "tvTripsDetailsSpeedMax: 124 km/h", "tvTripsDetailsAboveSpeed: 3", "tvTripsDetailsSuddenBraking: 1",
                "tvTripsDetailsSchedule: 18:10\n  tvTripsDetailsEvent: Início", "tvTripsDetailsSchedule: 18:17\n  tvTripsDetailsEvent: Frenagem brusca\n"
                + "  tvTripsDetailsDistance: 3.1 km", "tvTripsDetailsSchedule: 18:48\n  tvTripsDetailsEvent: Curva agressiva\n"
                + "  tvTripsDetailsDistance: 18.9 km", "tvTripsDetailsSchedule: 18:55\n  tvTripsDetailsEvent: Fim"};
        // Each row must appear after the one before it; AboveSpeed 3 is 2 urban plus 1 highway,
        // and 124.4 shows as 124 km/h.
        for (int i = 1; i < rows.length; i++) {
            assertTrue(rows[i] + "\n" + screen, screen.indexOf(rows[i - 1]) >= 0 && screen.indexOf(rows[i - 1]) < screen.indexOf(rows[i]));
        }

        host.tap("btTripsDetailsMap");
        screen = host.screen();
        // One marker for the start, one for each event and one for the finish, placed on the
        // waypoints, plus a route of all four waypoints.
        assertTrue(screen, screen.contains("Mapa da viagem") && screen.contains("Map\nMarker: Início -23.56, -46.65\n"
                + "Marker: Frenagem brusca -23.55, -46.67\nMarker: Curva agressiva -23.52, -46.72\nMarker: Fim -23.51, -46.74\nRoute: 4 points\n"));
        host.tap("btTripsDetailsMapDetails");
        until(host, "tvTripsDetailsEvent: Fim");
        // The third reply has no waypoints: the map says there is no route.
        host.menu("action_maps");
        screen = until(host, "snackbar_text: Sem trajeto para exibir.");
        // With no route no markers are drawn, even though this reply has events.
        assertFalse(screen, screen.contains("Marker:"));
        // A route without an event list gets its start and finish.
        host.back();
        host.menu("action_maps");
        screen = until(host, "Route: 4 points");
        // With no events only the start and finish markers appear, at the first and last
        // waypoints.
        assertTrue(screen, screen.contains("Map\nMarker: Início -23.56, -46.65\nMarker: Fim -23.51, -46.74\nRoute"));
        server.shutdown();
    }
}
