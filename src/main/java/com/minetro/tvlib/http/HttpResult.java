/*
 * Captures an Apache HttpClient response as plain data at construction: the cookie store's
 * cookies, all headers, the status code and the entity body as bytes. Callers then read the
 * status, look up a header, or decode the body text without touching the response again.
 */
package com.minetro.tvlib.http;

import android.text.TextUtils;

import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.util.EntityUtils;

import com.minetro.tvlib.log.Logger;

public class HttpResult {
	private Cookie[] cookies;
	private Header[] headers;
	private byte[] body;
	/**
	 * Stays -1 when no response was given.
	 */
	private int statusCode = -1;

	public HttpResult(HttpResponse response, CookieStore cookieStore) {
		if (cookieStore != null) {
			cookies = cookieStore.getCookies().toArray(new Cookie[] {});
		}
		if (response != null) {
			headers = response.getAllHeaders();
			statusCode = response.getStatusLine().getStatusCode();
			Logger.logDebug("Result Code:" + statusCode);
			try {
				// If reading the entity fails, the error is logged and body stays null, so both
				// decoders return null.
				body = EntityUtils.toByteArray(response.getEntity());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError(e.getMessage());
			}
		}
	}

	public String getText() {
		String result = null;
		try {
			result = decodeText("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError(e.getMessage());
		}
		return result;
	}

	/**
	 * Matches names case-insensitively and returns the first match, or null when there are no
	 * headers or none match.
	 */
	public Header getHeader(String name) {
		if (headers == null || headers.length == 0) {
			return null;
		}
		for (int i = 0; i < headers.length; i++) {
			if (headers[i].getName().equalsIgnoreCase(name)) {
				return headers[i];
			}
		}
		return null;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * A null or empty encoding falls back to UTF-8; an unsupported one is logged and yields null.
	 */
	public String decodeText(String encoding) {
		String result = null;
		if (body != null) {
			if (TextUtils.isEmpty(encoding)) {
				encoding = "utf-8";
			}
			try {
				result = new String(body, encoding);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError(e.getMessage());
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "HttpResult [cookies=" + Arrays.toString(cookies) + ", headers=" + Arrays.toString(headers) + ", response=" + decodeText("utf-8") + ", statuCode=" + statusCode + "]";
	}
}
