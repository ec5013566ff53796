/*
 * Drives a daily reminder: each alarm broadcast starts AlarmService under a wake lock, then
 * re-arms itself for the next 19:20, so one call to setAlarm starts a self-renewing chain.
 */
package kasper.moodbook.reciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import kasper.moodbook.service.AlarmService;

import java.util.Calendar;

public class AlarmReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // The wake lock taken here is held until AlarmService calls completeWakefulIntent.
        startWakefulService(context, new Intent(context, AlarmService.class));
        setAlarm(context);
    }

    /**
     * Arms the next reminder at 19:20.
     */
    public static void setAlarm(Context context) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE , 20);

        // A time already passed today would fire at once, so move it to tomorrow.
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // Same request code and intent on every call, so the new PendingIntent matches the earlier
        // one and set replaces any pending alarm rather than adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,alarmIntent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC_WAKEUP ,calendar.getTimeInMillis() , pendingIntent);


    }
}
