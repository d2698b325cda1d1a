/*
 * Checks, under Robolectric, that an OkHttpModel request ends in onError with an exception on its
 * reply in two cases: the server answers HTTP 500, or the server cannot be reached. A
 * MockWebServer is started before each test and shut down after it, and it serves the replies.
 * post runs one request and drives the main looper until a callback records, through answer, which
 * callback ran, the reply it got and the thread it ran on.
 */
package com.ceabs.library.okhttpmodel;

import android.os.Looper;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;
import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.LoginActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OkHttpModelTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * A LoginActivity built through its setup lifecycle and handed to each OkHttpModel the test
     * creates.
     */
    private ProjectActivity activity;
    /**
     * Written only by answer. post resets outcome before each call, but reply and thread keep
     * their last values until a callback overwrites them.
     */
    private String outcome;
    private VehicleListResponse reply;
    private Thread thread;

    @Before
    public void setUp() throws IOException {
        server.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** Runs the call and the main looper until one of the callbacks has answered. */
    private void post(String url, Map<String, String> headers, Object body) throws InterruptedException {
        // Without this reset, the second post in a test would stop waiting at once on the first
        // call's "error".
        outcome = null;
        new OkHttpModel<>(new OkHttpModel.OkHttpModelResponse<VehicleListResponse>() {
            @Override
            public void onComplete(VehicleListResponse response) {
                answer("complete", response);
            }

            @Override
            public void onError(VehicleListResponse response) {
                answer("error", response);
            }
        }, activity, url, headers, body, VehicleListResponse.class, "dd/MM/yyyy HH:mm").execute();
        // Polls every 10 ms for at most 20 seconds. Idling the main looper runs the work posted to
        // it, so a callback delivered there can fire. On timeout the loop ends with outcome still
        // null, and the following assertEquals reports it.
        for (long end = System.currentTimeMillis() + 20000; outcome == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void answer(String outcome, VehicleListResponse reply) {
        this.outcome = outcome;
        this.reply = reply;
        this.thread = Thread.currentThread();
    }

    @Test
    public void httpAndTransportFailuresReachOnErrorWithTheirException() throws Exception {
        // The body claims error false, so onError has to come from the 500 status and not from the
        // JSON.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":false}"));
        post(server.url("/x").toString(), new HashMap<String, String>(), "{}");
        assertEquals("error", outcome);
        assertTrue(String.valueOf(reply.exception), reply.exception.getMessage().contains("500"));
        // The reply's isError gives null here, even though the body held error false.
        assertNull(reply.isError());

        // Binds a free port and closes the socket again, so that nothing should be listening there
        // when the request is sent.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + closedPort + "/x", new HashMap<String, String>(), "{}");
        assertEquals("error", outcome);
        // The connection failure must still reach the callback on the main looper's thread, not on
        // the thread that made the call.
        assertSame(Looper.getMainLooper().getThread(), thread);
        assertTrue(String.valueOf(reply.exception), reply.exception instanceof IOException);
    }
}
