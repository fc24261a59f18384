package com.daerigame.thefarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.android.billingclient.api.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start (mvn -q test -Dtest=StartGame): the host's part only. The app is installed
 * with its signing certificate, the store sells two products, and the system launches the game's
 * activity; the log shows what the game received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    static AppActivity launch() {
        // This must come before buildActivity, so the certificate is in place when the activity is
        // created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.daerigame.thefarm").signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        // The catalogue is a static LinkedHashMap, so a repeat launch replaces the same products
        // and keeps their order.
        PlayStore.addProduct("farm_g0001", "₩1,200", "KRW");
        PlayStore.addProduct("farm_noads", "₩5,500", "KRW");
        // Runs create, start and resume in the order Android runs them.
        return Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
    }

    @Test
    public void start() {
        // Echoes the log to stdout, so running this test shows what the game received.
        ShadowLog.stream = System.out;
        launch();
    }
}
