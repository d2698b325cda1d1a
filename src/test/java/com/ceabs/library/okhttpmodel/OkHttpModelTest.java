package com.ceabs.library.okhttpmodel;

import android.os.Looper;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;
import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.LoginActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Collections;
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
    private ProjectActivity activity;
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
    public void postsTheHeadersAndBodyAndParsesTheReplyWithTheDatePatternOnTheUiThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"error\":false,\"trackable_object_list\":[{\"trackable_object_id\":7,\"create_date\":\"05/03/2025 14:20\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"error\":false}"));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "t-77");
        headers.put("X-App-Product", "8");
        post(server.url("/AutoLiberty/Vehicle/List").toString(), headers, "{\"page\":1}");
        assertEquals("complete", outcome);
        assertSame(Looper.getMainLooper().getThread(), thread);
        assertEquals(Integer.valueOf(7), reply.getVehiclesList().get(0).getId());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("05/03/2025 14:20"), reply.getVehiclesList().get(0).getCreateDate());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /AutoLiberty/Vehicle/List HTTP/1.1", request.getRequestLine());
        assertEquals("t-77", request.getHeader("Authorization"));
        assertEquals("8", request.getHeader("X-App-Product"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"page\":1}", request.getBody().readUtf8());

        // A map goes as a JSON object.
        post(server.url("/x").toString(), headers, Collections.singletonMap("email", "ana@example.com"));
        assertEquals("complete", outcome);
        assertEquals("{\"email\":\"ana@example.com\"}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void httpAndTransportFailuresReachOnErrorWithTheirException() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":false}"));
        post(server.url("/x").toString(), new HashMap<String, String>(), "{}");
        assertEquals("error", outcome);
        assertTrue(String.valueOf(reply.exception), reply.exception.getMessage().contains("500"));
        assertNull(reply.isError());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + closedPort + "/x", new HashMap<String, String>(), "{}");
        assertEquals("error", outcome);
        assertSame(Looper.getMainLooper().getThread(), thread);
        assertTrue(String.valueOf(reply.exception), reply.exception instanceof IOException);
    }
}
