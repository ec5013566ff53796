package kasper.moodbook.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import kasper.moodbook.R;
import kasper.moodbook.SplashActivity;

// AlarmService hold the (IntentService) concept to execute on the background. This is to prevent
// it from affecting the UI speed.
// Ensure to declare the service on Manifest!
public class AlarmService extends IntentService {


    /**
     * IntentService requires a no-argument constructor; the name labels its worker thread.
     */
    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {  // This method is the heart of IntentService Concept.
        // this method contain the purpose of the service.
        // Create the Notification.

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String CHANNEL_ID = "5791";
            String CHANNEL_NAME = CHANNEL_ID;
            // The same text serves as the channel description and the notification body.
            String CHANNEL_DESCRIPTION= "It's too long that you didn't shared your mood with your friends. Let's share it now..";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel=
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

            // Repeating this on every run is allowed; an existing channel keeps its importance,
            // and only its name and description are updated.
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);

            builder  .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(CHANNEL_DESCRIPTION)
                    .setContentTitle("MoodBook")
                    .setPriority(Notification.PRIORITY_DEFAULT);

            NotificationManagerCompat.from(this).notify(5791, builder.build());
        }

        else
            {
            String msg = "It's too long that you didn't shared your mood with your friends. Let's share it now..";
            Log.d("AlarmService", new StringBuilder().append("Preparing to send notification...: ").append(msg).toString());
            // The notification is posted with the fixed id 1, so each one replaces the previous
            // one instead of stacking.
            mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The PendingIntent to launch our activity if the user selects this notification
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, SplashActivity.class), 0);

            // Set the info for the views that show in the notification panel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, null);
            notificationBuilder.setContentTitle("MoodBook");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentText(msg);
            notificationBuilder.setContentIntent(contentIntent);

            // Send the notification.
            mNM.notify(1, notificationBuilder.build());
            Log.d("AlarmService", "Notification sent.");

        }
        // releases the wake lock the receiver took when it started this service
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
    /**
     * This is assigned only on the pre-API 26 path and stays null on newer devices.
     */
    public NotificationManager mNM;
}
