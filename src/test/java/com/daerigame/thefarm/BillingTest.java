/*
 * Drives the billing path through the game's static calls and reads what reached the game from the
 * cocos2dcpp log. It covers a cancelled flow and an unsold product, a paid purchase that is
 * acknowledged and reported once by Remain, and a purchase that Remain no longer reports after
 * Consume.
 */
package com.daerigame.thefarm;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sonar.systems.framework.SonarFrameworkFunctions;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /** What the game received since the last look. */
    private static List<String> game() {
        List<String> calls = ShadowLog.getLogsForTag("cocos2dcpp").stream().map(log -> log.msg).collect(toList());
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void onlyAPaidPurchaseReachesTheGameAndRemainingItemsAreConsumed() throws Exception {
        StartGame.launch();
        // The two messages from launch are the IAP_Info price reports for the two catalogue
        // products, and reading them here drains the log.
        assertEquals(2, game().size());

        // farm_g0001 is sold, but the store answers unpaid, so the flow ends as cancelled and the
        // game gets code 0.
        SonarFrameworkFunctions.purchaseProduct("farm_g0001", "player-7");
        assertEquals(List.of("IAP_Result(0, \"\")"), game());
        // farm_g0002 is not in the catalogue, so the flow fails as unavailable and the game gets
        // code 1.
        SonarFrameworkFunctions.purchaseProduct("farm_g0002", "player-7");
        assertEquals(List.of("IAP_Result(1, \"\")"), game());

        PlayStore.setNextFlowPaid(true);
        SonarFrameworkFunctions.purchaseProduct("farm_noads", "player-7");
        List<String> auth = game();
        // The JSON is cut from after the opening prefix up to the last "\", \"" separator, so
        // quotes inside the JSON do not end it early.
        String json = auth.get(0).substring("IAP_ReqAuth(\"".length(), auth.get(0).lastIndexOf("\", \""));
        assertEquals(List.of("IAP_ReqAuth(\"" + json + "\", \"farm_noads\")"), auth);
        JSONObject purchase = new JSONObject(json);
        assertEquals("farm_noads", purchase.getString("productId"));
        assertEquals("player-7", purchase.getString("obfuscatedAccountId"));
        assertTrue(purchase.getBoolean("acknowledged"));

        SonarFrameworkFunctions.Remain();
        assertEquals(List.of("IAP_PayedItem(\"farm_noads\", \"" + json + "\")"), game());
        SonarFrameworkFunctions.Remain();
        // A second Remain reports nothing, so each remaining item reaches the game only once.
        assertEquals(List.of(), game());

        PlayStore.setNextFlowPaid(true);
        SonarFrameworkFunctions.purchaseProduct("farm_g0001", "player-7");
        SonarFrameworkFunctions.Consume();
        game();
        SonarFrameworkFunctions.Remain();
        assertEquals(List.of(), game());
    }
}
