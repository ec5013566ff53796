/*
 * Drives the settings and profile screens end to end, starting from AppRun's logged-in main screen
 * or from a fresh account made through AccountTest. Settings entries are clicked, and each
 * assertion reads either the intent the click started or the next activity AppRun hands back.
 * Profile updates go through real requests: AppRun.Connections records the URLs touched, and a
 * result counts as saved only when a newly opened profile screen shows it. The private helpers fix
 * the order a profile edit needs: open settings, open the profile and wait for its details, pick a
 * picture, update, dismiss the dialog and go back.
 */
package kasper.moodbook;

import static kasper.moodbook.AccountTest.dialogText;
import static kasper.moodbook.AccountTest.prefs;
import static kasper.moodbook.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

    @Test
    public void settingsRateShareFeedbackPrivacySignOutAndSignIn() {
        SettingsActivity settings = openSettings(AppRun.main());
        // The sign-in entry is hidden because AppRun.main() starts with a user already logged in.
        assertEquals(View.GONE, settings.signInText.getVisibility());

        AppRun.click(settings.rateText);
        Intent rate = AppRun.started(settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=kasper.moodbook", rate.getDataString());

        AppRun.click(settings.shareText);
        // Share and feedback both start a chooser, so the real intent is unwrapped from
        // EXTRA_INTENT before it is checked.
        Intent share = AppRun.started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=kasper.moodbook"));

        AppRun.click(settings.feedbackText);
        Intent mail = AppRun.started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@moodstatus.example?subject=MoodBook Feedback", mail.getDataString());
        assertEquals("com.google.android.gm", mail.getPackage());

        AppRun.click(settings.privacyText);
        PrivacyPolicyActivity privacy = AppRun.next(settings);
        assertEquals("Privacy Policy", privacy.titleText.getText().toString());
        assertEquals("https://moodstatus.example/PrivacyPolicy.php", shadowOf(privacy.webView).getLastLoadedUrl());

        AppRun.click(settings.signOutText);
        // Signing out must show the goodbye dialog, clear the stored userName and swap which of
        // the sign-out and sign-in entries is visible.
        assertTrue(dialogText(), dialogText().startsWith("Sign Out\nHello demouser !"));
        assertNull(prefs().getString("userName", null));
        assertEquals(View.GONE, settings.signOutText.getVisibility());
        assertEquals(View.VISIBLE, settings.signInText.getVisibility());

        AppRun.click(settings.signInText);
        assertEquals(LoginActivity.class, AppRun.next(settings).getClass());
    }

    @Test
    public void gatedEntriesAskToLogInThenOpenTheirScreens() {
        LoginActivity first = AppRun.launchPast(null, null);
        // Skipping login leaves no user, which is the state in which the gated entries must ask
        // for a login.
        AppRun.click(first.findViewById(R.id.tvSkip));
        SettingsActivity settings = openSettings(AppRun.next(first));
        View[] entries = {settings.myProfileText, settings.uploadStatusText, settings.myUploadsText};
        String[] next = {"MyProfile", "UploadStatus", "MyUploads"};
        Intent toProfile = null;
        // Each gated entry starts LoginActivity and names its target in the "nextActivity" extra;
        // the profile's intent is kept so the login can be finished through it.
        for (int i = 0; i < 3; i++) {
            AppRun.click(entries[i]);
            Intent login = AppRun.started(settings);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(next[i], login.getStringExtra("nextActivity"));
            if (i == 0) toProfile = login;
        }

        // Logging in through the kept intent must land on MyProfileActivity, which shows that the
        // nextActivity extra is honoured.
        LoginActivity login = AppRun.start(toProfile);
        type(login, R.id.etLoginEmail, "moodfan");
        type(login, R.id.etLoginPassword, "Mood#2024x");
        AppRun.click(login.findViewById(R.id.tvLogIn));
        assertEquals(MyProfileActivity.class, AppRun.next(login).getClass());

        Class<?>[] screens = {MyProfileActivity.class, UploadStatusActivity.class, MyUploadsActivity.class};
        // Now that a user is logged in, the same entries open their screens directly and no longer
        // go through login.
        for (int i = 0; i < 3; i++) {
            AppRun.click(entries[i]);
            assertEquals(screens[i].getName(), AppRun.started(settings).getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsUserAndDatePickerWritesDayMonthYear() {
        MyProfileActivity profile = openProfile(openSettings(AppRun.main()));
        assertEquals(AppRun.DEMO_USER, profile.usernameField.getText().toString());
        assertEquals("demo@moodstatus.example", profile.emailField.getText().toString());
        assertEquals(AppRun.DEMO_PASSWORD, profile.passwordField.getText().toString());
        assertEquals("9876543210", profile.phoneField.getText().toString());
        assertEquals("1/5/1995", profile.dobField.getText().toString());

        AppRun.click(profile.dobField);
        DatePickerDialog picker = (DatePickerDialog) AppRun.dialog();
        // DatePicker months are zero-based, so month index 2 is written as 3, and the field puts
        // the day first, then the month and then the year.
        picker.updateDate(2001, 2, 7);
        AppRun.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("7/3/2001", profile.dobField.getText().toString());
    }

    @Test
    public void profileUpdatesWithNewPictureThenWithout() throws Exception {
        String name = AccountTest.register()[0];
        SettingsActivity settings = openSettings(AppRun.launchPast(name, ""));
        MyProfileActivity profile = openProfile(settings);
        type(profile, R.id.etPhone, "5551234");

        pickPicture(profile);
        MyProfileActivity second;
        // Connections records every URL requested inside the block, which proves that the update
        // uploaded the picture, updated the user and that the reopened screen fetched the details
        // again.
        try (AppRun.Connections wire = new AppRun.Connections()) {
            update(profile);
            second = openProfile(settings);
            String api = "https://moodapp.example/moodbook/api/";
            assertTrue(wire.seen.toString(), wire.seen.containsAll(List.of(
                    api + "upload_users.php", api + "update_user.php", api + "get_user_detail.php")));
        }
        assertEquals("5551234", second.phoneField.getText().toString());
        String picture = second.userDetails.userProfile;
        // The profile picture is read back as the stored server path, not as the local content URI
        // that was picked.
        assertTrue(picture, picture.contains("/media/uploads/"));
        type(second, R.id.etPhone, "5559876");
        update(second);

        MyProfileActivity third = openProfile(settings);
        assertEquals("5559876", third.phoneField.getText().toString());
        // An update with no new picture must keep the stored picture and change only the phone
        // number.
        assertEquals(picture, third.userDetails.userProfile);
    }

    @Test
    public void failedUpdatesSayNotUpdatedAndCanBeTriedAgain() throws Exception {
        String name = AccountTest.register()[0];
        SettingsActivity settings = openSettings(AppRun.launchPast(name, ""));
        MyProfileActivity profile = openProfile(settings);
        pickPicture(profile);
        // the picked picture is gone by the time Update is tapped: its upload fails
        assertTrue(new File(MyProfileActivity.selectedImagePath).delete());
        AppRun.click(profile.updateButton);
        AppRun.waitUntil(() -> dialogText().startsWith("Profile Update\nSome error occurred while updating"));
        // After a failure the button is enabled again, so the same screen can retry.
        assertTrue(profile.updateButton.isEnabled());
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        AppRun.click(profile.backButton);

        MyProfileActivity offline = openProfile(settings);
        // A null active network makes the screen see no connection, so the update stops at the
        // no-internet dialog without sending a request.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.click(offline.updateButton);
        assertTrue(dialogText(), dialogText().startsWith("No Internet!"));
        assertTrue(offline.updateButton.isEnabled());
    }

    /**
     * Clicking the picture asks for permissions and then opens a picker for a result. The picked
     * content URI is registered with a four-byte stream before the result is delivered, so that
     * the activity can read it into the file held in MyProfileActivity.selectedImagePath.
     */
    private static void pickPicture(MyProfileActivity profile) {
        AppRun.click(profile.profilePicView);
        AppRun.grant(profile);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Waits for the success dialog, because the update finishes asynchronously, then dismisses it
     * and leaves the screen so that the next openProfile starts a new one.
     */
    private static void update(MyProfileActivity profile) {
        AppRun.click(profile.updateButton);
        AppRun.waitUntil(() -> dialogText().startsWith("Profile Update\nYour profile updated successfully"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        AppRun.click(profile.backButton);
    }

    private static SettingsActivity openSettings(Activity main) {
        AppRun.click(main.findViewById(R.id.ivSettings));
        return AppRun.next(main);
    }

    /**
     * The user details arrive asynchronously, and the field assertions are only meaningful once
     * userDetails is set.
     */
    private static MyProfileActivity openProfile(SettingsActivity settings) {
        AppRun.click(settings.myProfileText);
        MyProfileActivity profile = AppRun.next(settings);
        AppRun.waitUntil(() -> profile.userDetails != null);
        return profile;
    }
}
