/*
 * Tests the activity's permission chain under Robolectric. checkPermission shows an explanation
 * dialog first, then asks for one permission per step with request codes 1, 2, 4 and 5, and each
 * grant moves on to the next step. The answer helper plays the system: it grants the permissions
 * when asked and delivers a result intent to the activity through receiveResult. A denial shows a
 * blocking dialog offering Retry, and Settings once a retry is denied with no rationale.
 * doPermissionPush asks for notifications with code 10, and a denial there shows no dialog.
 */
package com.daerigame.thefarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // Each test starts from a freshly launched activity, so the dialogs and requests it counts
        // begin with this launch.
        activity = StartGame.launch();
    }

    private PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The system's part: the user answers the last request, and the result comes back to the activity. */
    private void answer(boolean granted) {
        PermissionsRequest request = lastRequest();
        if (granted) {
            // The permissions are granted on the shadow application first, so checks made after
            // the result see them as held.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Pairs the result with the intent that the permission request started for a result,
        // carrying a single grant or deny code; this fits because each request names one
        // permission.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                                new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    /** Clicks a button of the dialog on screen and returns its label. */
    private String click(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String label = dialog.getButton(which).getText().toString();
        dialog.getButton(which).performClick();
        // Idling the main looper runs what the click posted before the test looks at the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return label;
    }

    @Test
    public void theExplanationShowsOnceAndEveryGrantLeadsToTheNextStep() {
        activity.checkPermission(0);
        // No request yet: the explanation dialog comes first, and the request waits for its
        // positive button.
        assertNull(lastRequest());
        click(DialogInterface.BUTTON_POSITIVE);

        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, "com.android.vending.BILLING"};
        // Codes and permissions pair by index, so code 1 asks for INTERNET and code 5 asks for the
        // billing permission.
        int[] steps = {1, 2, 4, 5};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(steps[i], lastRequest().requestCode);
            assertArrayEquals(new String[] {permissions[i]}, lastRequest().requestedPermissions);
            answer(true);
        }
        assertTrue(activity.getPermissionOK());

        // The chain ended, so a later check runs again, now with no explanation.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        PermissionsRequest last = lastRequest();
        // With INTERNET revoked, the new check asks for it again at step 1, with a fresh request
        // object.
        activity.checkPermission(0);
        assertEquals(1, lastRequest().requestCode);
        assertNotSame(last, lastRequest());
        // There is still only one dialog in all, so the explanation shows only on the first check.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aDenialBlocksAndARetryThenOffersTheSettings() {
        activity.checkPermission(0);
        click(DialogInterface.BUTTON_POSITIVE);
        // A first denial with no rationale leaves the permission flag false and puts up the
        // blocking dialog.
        answer(false);
        assertFalse(activity.getPermissionOK());

        assertEquals("Retry", click(DialogInterface.BUTTON_POSITIVE));
        // Retry sets the flag true again and requests INTERNET with code 1.
        assertTrue(activity.getPermissionOK());
        assertEquals(1, lastRequest().requestCode);
        answer(false);

        // A denial after a retry, with no rationale, turns the button into Settings, which opens
        // this app's details screen and finishes the activity.
        assertEquals("Settings", click(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.daerigame.thefarm", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRationaleSinceTheRetryOffersRetryAgainAndExitFinishes() {
        activity.checkPermission(0);
        click(DialogInterface.BUTTON_POSITIVE);
        answer(false);
        // With a rationale now due for INTERNET, the dialog after the second denial keeps Retry
        // instead of Settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, true);
        click(DialogInterface.BUTTON_POSITIVE);
        answer(false);

        AlertDialog blocked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", blocked.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", click(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationsAreAskedForWithCode10UnlessARationaleWouldShow() {
        PackageManager packageManager = activity.getPackageManager();
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        // While a rationale is due, doPermissionPush requests nothing.
        activity.doPermissionPush();
        assertNull(lastRequest());

        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false);
        activity.doPermissionPush();
        PermissionsRequest request = lastRequest();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // A grant ends there: no further request and no dialog.
        answer(true);
        // The same request object means nothing was asked after the grant.
        assertSame(request, lastRequest());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.getPermissionOK());

        // Notifications are optional: a denial ends there as well, with no blocking dialog.
        activity.doPermissionPush();
        answer(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.getPermissionOK());
    }
}
