/*
 * Tests NntvLiveApi.getVideoUrl against a local HTTP server that answers /api/tt_live.php with
 * whatever JSON the answer field holds. The library reaches that server as its HTTP proxy through
 * system properties. The finally block clears those properties and stops the server.
 */
package com.minetro.tvlib.api;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NntvLiveApiTest {
    /**
     * Volatile because the server's handler thread reads it while the test thread swaps it.
     */
    private volatile String answer = "{\"result\":[]}";

    /** The map is static, so all cases stay in this one ordered method. */
    @Test
    public void resolvesChannelsFromTheFirstFilledFetch() throws Exception {
        // Port 0 lets the system pick a free port, read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/tt_live.php", exchange -> {
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            // An empty result list leaves channel 1 unresolved.
            assertNull(new NntvLiveApi().getVideoUrl("nntv://1"));
            answer = "{\"result\":[{\"id\":\"1\",\"video_url\":\"v1\"},{\"id\":\"2\",\"video_url\":\"v2\"}]}";
            assertEquals("v2", new NntvLiveApi().getVideoUrl("nntv://2"));
            answer = "{\"result\":[]}";
            // The server now answers an empty list, yet channel 1 still gives v1, so the first
            // filled fetch is kept.
            assertEquals("v1", new NntvLiveApi().getVideoUrl("nntv://1"));
            // An unknown id and a name with no id part both give null.
            assertNull(new NntvLiveApi().getVideoUrl("nntv://9"));
            assertNull(new NntvLiveApi().getVideoUrl("nntv"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
