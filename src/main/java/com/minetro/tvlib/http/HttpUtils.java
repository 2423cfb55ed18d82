package com.minetro.tvlib.http;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;

import com.minetro.tvlib.log.Logger;

public class HttpUtils {

    /**
     * Returns body text only on status 200, or null. A 3xx is requested again at its Location
     * value, resolved against the URL, with the same headers and params, up to 20 times.
     */
    public static String fetch(String url, Header[] headers, NameValuePair[] params) {
        return fetch(url, headers, params, 0);
    }

    private static String fetch(String url, Header[] headers, NameValuePair[] params, int redirects) {
        String htmlText = null;
        Logger.logDebug("Url：" + url);
        HttpResult result = HttpRequest.request(url, headers, params);
        if (result != null && result.getStatusCode() == 200) {
            try {
                htmlText = result.getText();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError(e.getMessage());
            }
        } else if (result != null && result.getStatusCode() >= 300 && result.getStatusCode() <= 399
                && result.getHeader("Location") != null && redirects < 20) {
            // follow the redirect
            Header locationHeader = result.getHeader("Location");
            String location = URIUtils.resolve(URI.create(url), locationHeader.getValue()).toString();
            return fetch(location, headers, params, redirects + 1);
        }
        return htmlText;
    }

}
