/*
 * Tests HttpUtils.fetch and HttpRequest.request against a local server started fresh before each
 * test and stopped after it. The reply body echoes the method, the X-Test header and the request
 * body. This lets assertions tell whether headers and params survived a redirect.
 */
package com.minetro.tvlib.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import org.apache.http.*;
import org.apache.http.message.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    /**
     * Set only after the server starts, but the handler reads it per request, so Location always
     * carries the real port.
     */
    private String base;

    /** Echoes method, X-Test and body: 200 at /page, 302 to /page at /moved, else 404. */
    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            exchange.getResponseHeaders().add("Location", base + "/page");
            // Two Location headers are sent; requestLeavesRedirectsToResult shows getHeader
            // matches the name case-insensitively and returns the first.
            exchange.getResponseHeaders().add("Location", "elsewhere");
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc");
            exchange.sendResponseHeaders(path.equals("/page") ? 200 : path.equals("/moved") ? 302 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void fetchFollowsRedirectsWithSameHeadersAndParams() {
        Header[] headers = {new BasicHeader("X-Test", "a")};
        assertEquals("GET a ", HttpUtils.fetch(base + "/page", headers, null));
        NameValuePair[] params = {new BasicNameValuePair("k", "v w")};
        // /moved answers 302, so getting "POST a k=v+w" shows fetch re-sent the POST with the same
        // header and form body to /page.
        assertEquals("POST a k=v+w", HttpUtils.fetch(base + "/moved", headers, params));
    }

    @Test
    public void fetchGivesNullWithoutOk() {
        assertNull(HttpUtils.fetch(base + "/missing", null, null));
        // With the server stopped, the fetch cannot connect, and that failure must also give null.
        server.stop(0);
        assertNull(HttpUtils.fetch(base + "/page", null, null));
    }

    @Test
    public void requestLeavesRedirectsToResult() {
        HttpResult result = HttpRequest.request(base + "/moved", null, null);
        assertEquals(302, result.getStatusCode());
        assertEquals(base + "/page", result.getHeader("location").getValue());
        // X-Test is absent, so getFirst yields null in the echo; an empty charset name still
        // decodes, while an unknown one gives null.
        assertEquals("GET null ", result.decodeText(""));
        assertNull(result.decodeText("no-such-charset"));
        // The session name can only come from the server's Set-Cookie header.
        assertTrue(result.toString().contains("session"));
    }
}
