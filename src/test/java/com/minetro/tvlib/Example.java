package com.minetro.tvlib;

import com.minetro.tvlib.api.NntvLiveApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's example, run only when asked (see README): prints each channel's video URL. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void resolveChannels() {
        for (String channel : System.getProperty("channels", "").split(",")) {
            System.out.println(channel + " -> " + new NntvLiveApi().getVideoUrl(channel));
        }
    }
}
