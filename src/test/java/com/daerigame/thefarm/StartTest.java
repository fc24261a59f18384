/*
 * Launches the game through StartGame and checks the state right after start: the prices reported
 * to the game, that the Facebook and billing frameworks both logged this activity, and that the
 * window keeps the screen on.
 */
package com.daerigame.thefarm;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchLoadsTheGameAndHandsBothFrameworksTheActivity() {
        AppActivity activity = StartGame.launch();

        // The native library answers each catalogue product's price.
        assertEquals(List.of("IAP_Info(\"farm_g0001\", \"₩1,200\", \"KRW\")", "IAP_Info(\"farm_noads\", \"₩5,500\", \"KRW\")"),
                ShadowLog.getLogsForTag("cocos2dcpp").stream().map(log -> log.msg).collect(toList()));
        // Matching on the activity's toString ties the log line to this launch's activity
        // instance.
        assertTrue(ShadowLog.getLogsForTag("FaceBook").stream().anyMatch(log -> log.msg.equals("onCreate " + activity)));
        assertTrue(ShadowLog.getLogsForTag("billing").stream().anyMatch(log -> log.msg.equals("SetActivity " + activity)));
        // Masking the window flags with FLAG_KEEP_SCREEN_ON checks that the flag is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
