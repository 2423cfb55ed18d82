/*
 * Checks that Logger writes error and debug messages to Android's log under the tag tvlib. Null
 * messages are skipped, and nothing is written while enabled is false.
 */
package com.minetro.tvlib.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logsUnderTagUnlessDisabledOrNull() {
        Logger.logError("e");
        Logger.logDebug("d");
        Logger.logDebug(null);
        Logger.enabled = false;
        Logger.logError("off");
        // enabled is static, so it is restored before asserting.
        Logger.enabled = true;
        var logs = ShadowLog.getLogsForTag("tvlib");
        assertEquals(2, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("e", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(1).type);
    }
}
