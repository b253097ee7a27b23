/*
 * Checks GameExtManager.getUrlRequest against a local HTTP server that each test starts afresh and
 * stops after. A 200 status must answer OnSuccess with the body under "result" and "success" under
 * "code". Any other status must answer OnFail with the status number as text and "network_err". A
 * URL that cannot be parsed must answer OnFail with "unknown". fetch turns the callback into a
 * return value by waiting on a queue.
 */
package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import jp.dratanex.homeless.extensions.INetworkFetchCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UrlRequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 has the system choose a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "hello".getBytes("UTF-8");
            // The content length is the body's 5 bytes, so the client reads exactly "hello".
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // Length -1 sends the 404 with no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The base URL uses the port actually bound, read back after the server starts.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * The callback that was called, with its map.
     */
    private static Map.Entry<String, Map<String, String>> fetch(String url) throws InterruptedException {
        // The callback may come on another thread, so a blocking queue carries the called method's
        // name and map back to the test thread.
        BlockingQueue<Map.Entry<String, Map<String, String>>> answers = new LinkedBlockingQueue<>();
        GameExtManager.getUrlRequest(url, new INetworkFetchCallback() {
            @Override
            public void OnSuccess(Map<String, String> param) {
                answers.add(new AbstractMap.SimpleEntry<>("OnSuccess", param));
            }

            @Override
            public void OnFail(Map<String, String> param) {
                answers.add(new AbstractMap.SimpleEntry<>("OnFail", param));
            }
        });
        // Returns null when no callback comes within ten seconds; the test's getKey then throws
        // NullPointerException.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void okStatusAnswersWithTheBody() throws InterruptedException {
        Map.Entry<String, Map<String, String>> answer = fetch(base + "/page");
        assertEquals("OnSuccess", answer.getKey());
        assertEquals("hello", answer.getValue().get("result"));
        assertEquals("success", answer.getValue().get("code"));
    }

    @Test
    public void otherStatusFailsWithItsNumber() throws InterruptedException {
        Map.Entry<String, Map<String, String>> answer = fetch(base + "/missing");
        assertEquals("OnFail", answer.getKey());
        assertEquals("404", answer.getValue().get("result"));
        assertEquals("network_err", answer.getValue().get("code"));
    }

    @Test
    public void badUrlFailsAsUnknown() throws InterruptedException {
        // "no such url" has no scheme, so it must fail before any connection is made.
        Map.Entry<String, Map<String, String>> answer = fetch("no such url");
        assertEquals("OnFail", answer.getKey());
        assertEquals("unknown", answer.getValue().get("result"));
        assertEquals("network_err", answer.getValue().get("code"));
    }
}
