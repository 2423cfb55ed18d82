/*
 * Maps a channel id to a live video URL by downloading one JSON channel list through
 * HttpUtils.fetch. It caches each entry's id and video_url in a static map shared by every
 * instance. Once the map holds an entry, later calls read only from it and never fetch again.
 */
package com.minetro.tvlib.api;

import com.minetro.tvlib.http.HttpUtils;
import com.minetro.tvlib.log.Logger;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class NntvLiveApi {

    /**
     * Null until the first download is parsed; an empty map counts as not loaded.
     */
    private static HashMap<String, String> urlCache = null;

    /**
     * Returns null for an id shorter than seven characters, a failed fetch, an id not in the list,
     * or any thrown exception, which is logged. For example, "abcdefg42" is looked up as "42".
     */
    public String getVideoUrl(String channelId) {
        try {
            // drop the 7-character prefix, leaving the channel id
            channelId = channelId.substring(7);
            if (urlCache != null && urlCache.size() != 0) {
                return urlCache.get(channelId);
            } else {
                String url = "http://app.nntv.cn/api/tt_live.php?type=1";
                String response = HttpUtils.fetch(url, new Header[]{
                        new BasicHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36"),
                        new BasicHeader("Accept-Charset", "UTF-8"),
                }, null);
                if (response == null) {
                    return null;
                }
                // Assigned before parsing, so a list that yields no entries leaves it empty and
                // the next call downloads again.
                urlCache = new HashMap<String, String>();
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.optJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String id = jsonObject.optString("id");
                    String videoUrl = jsonObject.optString("video_url");
                    // A repeated id keeps its last video_url; missing fields are stored as empty
                    // strings.
                    urlCache.put(id, videoUrl);
                }
                return urlCache.get(channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(e.getMessage());
        }
        return null;
    }
}
