/*
 * Logs in against a reply server and reads the main screen's score tab as text, checking the
 * summary totals, the progress ring's value and colour, the remaining-days label and the
 * expired-program pager. start() lays out the replies in order: one login, one vehicle list, then
 * one Vehicle/Summary reply per summary passed in. The tests expect login to load the first
 * summary and each pull to refresh to load the next. start() sets the server field, and stop()
 * shuts it down after every test.
 */
package br.com.teldelia.carroconectado;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import br.com.teldelia.carroconectado.utils.components.GradientProgress;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Main's first screen shows the vehicle's score ring, totals and remaining days from the server's summary. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    /**
     * Set by start(); stop() calls shutdown on it, so every test must call start() first.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Fixes the trip count at four, the value the first test waits for in tvScoreTotalTrips.
     */
    private static String summary(int score, Integer leftDays, String more) {
        return summary(4, score, leftDays, more);
    }

    /**
     * Builds a successful summary; a null leftDays leaves out the left_days key, and more is
     * inserted just before the closing brace, so a non-empty value must begin with a comma, as in
     * ",\"amount_speed_above_120_highway\":3".
     */
    private static String summary(int trips, int score, Integer leftDays, String more) {
        return "{\"error\":false,\"amount_trips\":" + trips + ",\"distance\":92200.0,\"time_total\":9120,\"time_average\":2280,"
                + "\"speed_average\":36.4,\"speed_max\":131.0,\"amount_sudden_acceleration\":3,\"amount_sudden_braking\":5,"
                + "\"amount_agressive_curve\":4,\"amount_speed_above_60_urban\":4,\"score\":" + score
                + (leftDays == null ? "" : ",\"left_days\":" + leftDays) + more + "}";
    }

    private AppHost start(String... summaries) throws Exception {
        // Four slots for login and vehicle list, then two per summary; for two summaries the array
        // has 8 entries, with the summary bodies at indexes 5 and 7.
        String[] replies = new String[4 + 2 * summaries.length];
        replies[0] = "User/Login";
        replies[1] = MainSteps.LOGIN;
        replies[2] = "Vehicle/List";
        replies[3] = MainSteps.VEHICLES;
        for (int i = 0; i < summaries.length; i++) {
            replies[4 + 2 * i] = "Vehicle/Summary";
            replies[5 + 2 * i] = summaries[i];
        }
        server = ReplyServer.start(replies);
        AppHost host = new AppHost().start();
        MainSteps.login(host);
        return host;
    }

    /** The colour of the ring's progress layer. */
    private static int ring(AppHost host) {
        // Looks up the progress layer by android.R.id.progress; the casts expect a LayerDrawable
        // whose progress layer is a RotateDrawable around a GradientDrawable, and throw
        // ClassCastException otherwise.
        LayerDrawable layers = (LayerDrawable) ((ProgressBar) host.find("gpScoreProgress")).getProgressDrawable();
        RotateDrawable progress = (RotateDrawable) layers.findDrawableByLayerId(android.R.id.progress);
        return ((GradientDrawable) progress.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void scoreShowsTheSummaryAndPullToRefreshReloadsIt() throws Exception {
        AppHost host = start(summary(82, 469, ",\"amount_speed_above_120_highway\":3"), summary(40, 12, ""));
        String screen = until(host, "tvScoreTotalTrips: 4");
        // The first two requests are the login and the vehicle list, so the third is the summary.
        server.takeRequest();
        server.takeRequest();
        RecordedRequest sent = server.takeRequest();
        assertEquals("Vehicle/Summary", call(sent));
        assertEquals("t-4", sent.getHeader("Authorization"));
        assertEquals("1001", sent.getHeader("X-Trackable-Object-Id"));
        // 469 left days read as the plural "Faltam 469 dias".
        assertTrue(screen, screen.contains("tvScoreRemainingTimeLabel: Faltam 469 dias\n"));
        // Worked values: 92200 m is 92.2 km; 9120 s is 2 h with 1920 s left, so 2h32min; 2280 s is
        // 38 min; 36.4 rounds to 36; AboveSpeed 7 is 4 urban plus 3 highway.
        for (String row : new String[]{"TotalDistance: 92.2 km", "TotalTime:  2h32min", "AvgTime: 38 min", "SpeedMax: 131 km/h",
                "AvgSpeed: 36 km/h", "AboveSpeed: 7", "SuddenAcceleration: 3", "AggressiveCurve: 4", "SuddenBraking: 5"}) {
            assertTrue(row + "\n" + screen, screen.contains("  tvScore" + row + "\n"));
        }
        assertFalse(screen, screen.contains("tvScoreExpiredTimeLabel"));
        // The ring still draws its subtitle once its title is hidden.
        GradientProgress ring = (GradientProgress) host.find("gpScoreProgress");
        ring.setSubtitle("pontos");
        ring.setTitleVisible(false);
        // The draw passes if it does not throw; its pixels are not checked.
        ring.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        // The refresh loads the second summary, score 40 with 12 left days and no highway count.
        MainSteps.pull(host, "swipeRefreshLayoutScore");
        screen = until(host, "Faltam 12 dias");
        assertEquals("Vehicle/Summary", call(server.takeRequest()));
        // The highway count is missing: the speeding total reads 0, not the urban count alone.
        assertTrue(screen, screen.contains("  tvScoreAboveSpeed: 0\n"));
    }

    @Test
    public void ringColourAndRemainingDaysFollowTheirLimits() throws Exception {
        // Each row holds a score, left days and the expected ring colour; 25 and 26, 50 and 51, 75
        // and 76 sit on either side of each colour limit, and left days 1, 0 and -3 cover the
        // singular label and the expired case.
        int[][] cases = {{25, 1, 0xFFD32F2F}, {26, 2, 0xFFF57C00}, {50, 0, 0xFFF57C00}, {51, -3, 0xFFFBC02D}, {75, 30, 0xFFFBC02D},
                {76, 400, 0xFF00897B}};
        String[] days = {"Falta 1 dia", "Faltam 2 dias", "Programa expirado", "Programa expirado", "Faltam 30 dias", "Faltam 400 dias"};
        String[] replies = new String[cases.length];
        // Trip counts 10, 11 and so on make each reply's screen distinct, so until() can wait for
        // the right one.
        for (int i = 0; i < cases.length; i++) replies[i] = summary(10 + i, cases[i][0], cases[i][1], "");
        AppHost host = start(replies);
        for (int i = 0; i < cases.length; i++) {
            // Login loads the first case; each later case needs its own refresh.
            if (i > 0) MainSteps.pull(host, "swipeRefreshLayoutScore");
            String screen = until(host, "tvScoreTotalTrips: " + (10 + i));
            assertTrue(screen, screen.contains("tvScoreRemainingTimeLabel: " + days[i] + "\n"));
            // The bar's progress is the raw score.
            assertEquals(days[i], cases[i][0], ((ProgressBar) host.find("gpScoreProgress")).getProgress());
            assertEquals(days[i], cases[i][2], ring(host));
            // The messages pager shows only while the program has expired.
            assertEquals(screen, cases[i][1] <= 0, screen.contains("tvScoreExpiredTimeLabel: Seu programa terminou"));
        }
    }

    @Test
    public void expiredProgramPagesItsMessagesAndAServerErrorOffersARetry() throws Exception {
        // Three summary replies in turn: an expired program with 0 left days, an error reply with
        // code 9, then a normal summary with 8 trips.
        AppHost host = start(summary(47, 0, ""), "{\"error\":true,\"error_message_code\":9}", summary(8, 47, 0, ""));
        String screen = until(host, "tvScoreTextToShow: O período do seu programa de pontuação terminou.");
        ViewGroup arrows = (ViewGroup) host.find("pagerIndicatorScoreExpiredTime");
        ViewPager pager = (ViewPager) host.find("pagerScoreExpiredTime");
        // From the first page, three clicks on child 2 end on page 2, so clicking past the last
        // page leaves the pager there.
        for (int i = 0; i < 3; i++) {
            arrows.getChildAt(2).performClick();
            host.settle();
        }
        assertEquals(2, pager.getCurrentItem());
        assertTrue(host.screen().contains("tvScoreTextToShow: Fale com a sua seguradora para renovar o programa"));
        // Child 0 goes back one page, from 2 to 1.
        arrows.getChildAt(0).performClick();
        host.settle();
        assertEquals(1, pager.getCurrentItem());
        MainSteps.pull(host, "swipeRefreshLayoutScore");
        // The error reply hides the totals and shows the no-data view, with the test expecting its
        // message in a snackbar.
        screen = until(host, "tvHaveNoData: Não há dados de pontuação.");
        assertTrue(screen, screen.contains("snackbar_text: Nenhum registro encontrado."));
        assertFalse(screen, screen.contains("tvScoreTotalTrips"));
        // The retry button requests the summary again and gets the third reply.
        host.tap("tvHaveNoDataRefresh");
        screen = until(host, "tvScoreTotalTrips: 8");
        assertFalse(screen, screen.contains("tvHaveNoData:"));
        // Login, vehicle list and three summaries make five requests, so the retry made exactly
        // one call.
        assertEquals(5, server.getRequestCount());
    }
}
