/*
 * Sends one HTTP request with Apache HttpClient and returns the response wrapped with the client's
 * cookie store in an HttpResult. A null params array selects GET; otherwise the params become a
 * UTF-8 form body on a POST. Redirect following is switched off and routing uses the JVM's default
 * ProxySelector, so the http.proxyHost and http.proxyPort system properties take effect.
 */
package com.minetro.tvlib.http;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

import com.minetro.tvlib.log.Logger;

public class HttpRequest {

    /** GET, or POST of params as a form; redirects are left to HttpUtils; null on I/O error. */
    public static HttpResult request(String url, Header[] headers, NameValuePair[] params) {
        try (DefaultHttpClient client = new DefaultHttpClient()) {
            // With redirects off, a 302 comes back as the result itself, as
            // requestLeavesRedirectsToResult checks.
            HttpClientParams.setRedirecting(client.getParams(), false);
            client.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
            HttpRequestBase request;
            if (params == null) {
                request = new HttpGet(url);
            } else {
                HttpPost post = new HttpPost(url);
                // Form encoding turns a space into +, so k="v w" is sent as k=v+w.
                post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), "UTF-8"));
                request = post;
            }
            if (headers != null) {
                request.setHeaders(headers);
            }
            return new HttpResult(client.execute(request), client.getCookieStore());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError(e.getMessage());
        }
        return null;
    }
}
