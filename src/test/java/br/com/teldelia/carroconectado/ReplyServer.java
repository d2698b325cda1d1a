package br.com.teldelia.carroconectado;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The server side of the screen tests: a MockWebServer set as the app's proxy that answers each call by its path
 * ("User/Login", ...) with the replies given for it in turn (the last one repeats; an unnamed call gets
 * {"error":false}), and the wait for what the screen shows once the replies have come back.
 */
final class ReplyServer {

    private ReplyServer() {
    }

    static MockWebServer start(String... pathsAndReplies) throws IOException {
        final Map<String, Deque<String>> replies = new HashMap<>();
        for (int i = 0; i < pathsAndReplies.length; i += 2) {
            if (!replies.containsKey(pathsAndReplies[i])) replies.put(pathsAndReplies[i], new ArrayDeque<String>());
            replies.get(pathsAndReplies[i]).add(pathsAndReplies[i + 1]);
        }
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Deque<String> queue = replies.get(call(request));
                String body = queue == null ? "{\"error\":false}" : queue.size() > 1 ? queue.poll() : queue.peek();
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        AppHost.proxyTo(server);
        return server;
    }

    /** The call a request made, as "User/Login". */
    static String call(RecordedRequest request) {
        return request.getRequestLine().replaceFirst("^.*?/AutoLiberty/([^? ]*).*$", "$1");
    }

    /** Settles the app until its screen shows the text (HTTP replies come back on OkHttp's threads). */
    static String until(AppHost host, String text) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        String screen;
        while (!(screen = host.screen()).contains(text)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("never shown: " + text + "\n" + screen);
            host.settle();
        }
        return screen;
    }
}
