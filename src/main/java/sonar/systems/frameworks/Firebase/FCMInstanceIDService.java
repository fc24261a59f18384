/*
 * Receives push messages and turns each one that carries a data payload into a system
 * notification. onMessageReceived drops null messages and messages with an empty data map, and
 * hands the rest to sendNotification. sendNotification registers a notification channel, builds a
 * tap intent that opens the app's launch activity, and posts the notification. onNewToken only
 * passes a refreshed registration token to the superclass and logs it.
 */
package sonar.systems.frameworks.Firebase;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.daerigame.thefarm.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMInstanceIDService extends FirebaseMessagingService {
	private Activity activity;

    public FCMInstanceIDService() {
    }
    
    private void sendNotification(RemoteMessage _message) {
        // Title and text come only from the data map, so a missing key yields null here.
        String title = _message.getData().get("title");
        String message = _message.getData().get("message");

        Log.e("sendNotification", "onMessageReceived : " + _message);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	String channelId = "채널";
    	String channelName = "채널명";
    	String channelDescription = "채널에 대한 설명.";
    	int importance = NotificationManager.IMPORTANCE_DEFAULT;
    	
    	// Re-creating a channel with an existing id does not add a second channel, which is why
    	// this can run on every message.
    	NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
    	channel.setDescription(channelDescription);
    	channel.enableLights(true);
    	channel.enableVibration(true);
    	channel.setShowBadge(true);
		channel.setVibrationPattern(new long[]{100, 200, 100, 200});
		notificationManager.createNotificationChannel(channel);

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // If the launch activity is already in the task, the activities above it are cleared
        // rather than a new copy being stacked on top.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
		// and refreshes it each time.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


    	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
    			.setSmallIcon(R.drawable.common_google_signin_btn_text_dark)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
    			.setChannelId(channelId)
    			.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
    	
    	// The fixed id 0 makes each new notification replace the previous one instead of adding
    	// another entry.
    	notificationManager.notify(0, notificationBuilder.build());
    }

	@Override
    public void onMessageReceived(RemoteMessage _message) {
        Log.e("Firebase", "onMessageReceived : " + _message);
  		// Check if message contains a data payload.
        if (_message != null){
            // A notification-only message has an empty data map, so this code shows nothing for
            // it.
            if ( _message.getData().size() > 0) {
                sendNotification(_message);
            }
        }
    }

    // Here is the place where you can get the token.
    @Override
    public void onNewToken(String _token) {
        super.onNewToken(_token);
        Log.e("Firebase", "token : " + _token);
    }
}
