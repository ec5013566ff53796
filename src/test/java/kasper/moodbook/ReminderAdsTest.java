/*
 * Checks two app-wide behaviours through Robolectric shadows. The first is the daily reminder
 * alarm: it is already armed once the runner has created the Application, and when it fires it
 * starts AlarmService, which posts the reminder notification. The second is the interstitial ad in
 * StatusHolder, which is shown by save clicks on the latest-status list and then loads again on
 * its own. Each test takes only the application, or the main screen built by AppRun, and shares no
 * state with the other.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import app.status.fragment.LatestStatusFragment;
import app.util.AppUtils;
import app.util.StatusHolder;
import kasper.moodbook.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderAdsTest {

    @Test
    public void startArmsDailyReminderWhoseFiringPostsNotificationAndRearms() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The test schedules nothing itself, so this alarm can only have been set while the
        // Application was created; a null here means start-up armed no reminder.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so the reminder is set for the next occurrence of
        // that hour and minute, never one already past today.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // Firing delivers the alarm's pending intent, and idling the main looper lets that
        // delivery run before the started service is read.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        // Exactly one alarm must still be scheduled after the firing: the daily reminder stays
        // armed, and the firing adds no duplicate.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Flags 0 and start id 1 drive the service through a single ordinary start with the intent
        // the alarm sent.
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously after onStartCommand, so the test polls until
        // one appears before reading it.
        AppRun.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("MoodBook", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void everyThirdRowActionShowsInterstitialWhichReloadsWhenClosed() {
        MainActivity main = AppRun.main();
        LatestStatusFragment latest = (LatestStatusFragment)
                main.getSupportFragmentManager().findFragmentByTag("LATEST");
        RecyclerView texts = latest.textRecyclerView;
        AppRun.waitUntil(() -> texts.getAdapter().getItemCount() > 0);
        // A RecyclerView binds no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        texts.measure(0, 0);
        texts.layout(0, 0, 1080, 1920);
        View save = texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownloadStatus);

        InterstitialAd ad = StatusHolder.interstitialAd;
        // The click counter's starting value is unknown, so this loop clicks until the ad is
        // shown, bounded by AD_INTERVAL; a shown ad reports not loaded.
        for (int clicks = 0; ad.isLoaded() && clicks < AppUtils.AD_INTERVAL; clicks++) save.performClick();
        assertFalse(ad.isLoaded());
        AppRun.waitUntil(ad::isLoaded);
        // After the reload, two clicks must leave the ad loaded and the third must show it again,
        // which pins the interval that the counter restarts from.
        AppRun.click(save);
        AppRun.click(save);
        assertTrue(ad.isLoaded());
        save.performClick();
        assertFalse(ad.isLoaded());
        AppRun.waitUntil(ad::isLoaded);
    }
}
