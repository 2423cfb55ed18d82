package com.minetro.tvlib.http;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

import com.minetro.tvlib.log.Logger;

public class HttpUtils {

    /**
     * Returns body text only on status 200, or null. Any 3xx is requested again at its Location
     * value with the same headers and params.
     */
    public static String fetch(String url, Header[] headers, NameValuePair[] params) {
        String htmlText = null;
        Logger.logDebug("Url：" + url);
        HttpResult result = HttpRequest.request(url, headers, params);
        if (result != null && result.getStatusCode2() == 200) {
            try {
                htmlText = result.getText();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError(e.getMessage());
            }
        } else if (result != null && result.getStatusCode2() >= 300 && result.getStatusCode2() <= 399) {
            // follow the redirect
            Header locationHeader = result.getHeader("Location");
            String location = locationHeader.getValue();
            return fetch(location, headers, params);
        }
        return htmlText;
    }

}
