/*
 * Launches the game and checks that the Facebook activation event was logged. It then shares a
 * 1280 by 720 RGBA texture sent as Base64 and checks that it reaches the share intent as a photo
 * with the right size and corner colours. Finally it plays three share results and checks the
 * UserProfile log.
 */
package com.daerigame.thefarm;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Base64;
import java.util.List;

import sonar.systems.framework.SonarFrameworkFunctions;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void theTextureIsSharedAsAPhotoAndTheResultReachesTheCallback() {
        AppActivity activity = StartGame.launch();
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream()
                .anyMatch(log -> log.msg.equals("event: " + AppEventsConstants.EVENT_NAME_ACTIVATED_APP)));

        // Only the first and last pixels are set and the rest stay zero, so these two corners show
        // how rows and byte order land.
        byte[] rgba = new byte[1280 * 720 * 4];
        byte[] first = {0x11, 0x22, 0x33, (byte) 0xFF};
        byte[] last = {(byte) 0xC8, 0x00, 0x7F, (byte) 0x80};
        System.arraycopy(first, 0, rgba, 0, 4);
        System.arraycopy(last, 0, rgba, rgba.length - 4, 4);
        SonarFrameworkFunctions.Share("title", "text", "description", "user", Base64.getEncoder().encodeToString(rgba));

        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = share.<Bitmap>getParcelableArrayListExtra(ShareDialog.EXTRA_PHOTOS).get(0);
        assertEquals(1280, photo.getWidth());
        assertEquals(720, photo.getHeight());
        // The RGBA bytes 11 22 33 FF become the ARGB int 0xFF112233, with alpha moved to the top
        // byte.
        assertEquals(0xFF112233, photo.getPixel(0, 0));
        // The last four bytes land at pixel (1279, 719), so rows run top to bottom with 1280
        // pixels each; the bytes C8 00 7F 80 give 0x80C8007F.
        assertEquals(0x80C8007F, photo.getPixel(1279, 719));

        // The Facebook app's part: the share screen's result comes back to the activity.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_ERROR, "No network"));
        // The messages follow the order of the results: OK with no error, cancelled, then OK
        // carrying an error, whose text is logged as is.
        assertEquals(List.of("Successfully posted", "Sharing cancelled", "No network"),
                ShadowLog.getLogsForTag("UserProfile").stream().map(log -> log.msg).collect(toList()));
    }
}
