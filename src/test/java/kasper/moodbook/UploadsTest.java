/*
 * Drives the My uploads and Upload status screens under Robolectric. Uploads are seeded straight
 * through the server endpoints with upload() and read back with uploaded(), then checked against
 * what the screens show. Screens are reached by chaining open(), which clicks a view and returns
 * the activity that click started. myUploads() also waits until the text list has an adapter,
 * which marks the end of the first load. assertDeleted() must follow every delete click, because
 * the confirmation dialog has to be dismissed before the list is read again.
 * AccountTest.register() returns the email at index 0 and the user id at index 1.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
    /**
     * Texts the account opened by AppRun.main() already has among its uploads; label() finds rows
     * by these texts, not by position, so row order does not matter.
     */
    private static final String LOVE = "Loving you is the easiest thing I have ever done.";
    private static final String SUNRISE = "Every sunrise is a new chance to begin again.";

    @Test
    public void myUploadsListsTextsAndImagesWithApprovalAndSwitchesTabs() {
        // myUploads returns only after the text adapter is set, so the label lookups below read
        // rows from a finished load.
        MyUploadsActivity uploads = myUploads(AppRun.main());
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        RecyclerView images = uploads.findViewById(R.id.rvUploadedImageStatus);
        assertEquals("Approved", label(texts, LOVE));
        assertEquals("Pending..", label(texts, SUNRISE));

        // The two tab labels toggle which list is visible; the other list is set to GONE, not just
        // hidden behind, as the visibility checks show.
        AppRun.click(uploads.findViewById(R.id.tvUploadedImages));
        assertEquals(View.GONE, texts.getVisibility());
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("Approved", ((TextView) AppRun.row(images, 0).findViewById(R.id.tvTextCatImage)).getText().toString());

        AppRun.click(uploads.findViewById(R.id.tvUploadedTexts));
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
    }

    @Test
    public void deletingTextAndImageUploadsRemovesTheirRows() throws Exception {
        // A fresh account, so the counts below come only from the three uploads made here.
        String[] user = AccountTest.register();
        upload(user[1], 1, "First words " + user[0]);
        upload(user[1], 2, "Second words " + user[0]);
        // The category 6 upload is the one listed under images: the text list holds two rows and
        // the image list one.
        upload(user[1], 6, "A picture " + user[0]);
        MyUploadsActivity uploads = myUploads(AppRun.launchPast(user[0], user[1]));
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        assertEquals(2, texts.getAdapter().getItemCount());

        // Row 0 is the second upload, because after it is deleted the only row left shows "First
        // words"; ivEditText acts as the delete control on text rows.
        AppRun.click(AppRun.row(texts, 0).findViewById(R.id.ivEditText));
        assertDeleted();
        assertEquals("First words " + user[0] + "\nPending..\n", AppRun.texts(AppRun.row(texts, 0)));
        // getChildCount, not the adapter count, checks that the deleted row's view has actually
        // left the list.
        assertEquals(1, texts.getChildCount());
        // The server still holds the remaining text and the image; the remaining text sits at
        // index 1 of its reply.
        JSONArray left = uploaded(user[1]);
        assertEquals(2, left.length());
        assertEquals("First words " + user[0], left.getJSONObject(1).getString("status_text"));

        AppRun.click(uploads.findViewById(R.id.tvUploadedImages));
        RecyclerView images = uploads.findViewById(R.id.rvUploadedImageStatus);
        AppRun.click(AppRun.row(images, 0).findViewById(R.id.ivEdit));
        assertDeleted();
        // Forces a layout pass so the removed image row's view is detached before the children are
        // counted.
        images.layout(0, 0, 1080, 1920);
        assertEquals(0, images.getChildCount());
        assertEquals(1, uploaded(user[1]).length());

        // Deletes the last text behind the screen, so the next delete targets a status the server
        // no longer has; the test then only requires that the progress dialog closes.
        AppRun.post("delete_status.php", new JSONObject().put("text_id", left.getJSONObject(1).getString("status_id")));
        AppRun.click(uploads.findViewById(R.id.tvUploadedTexts));
        AppRun.click(AppRun.row(texts, 0).findViewById(R.id.ivEditText));
        Dialog deleting = AppRun.dialog();
        AppRun.waitUntil(() -> !deleting.isShowing());
    }

    @Test
    public void myUploadsLoadsAndDeletesOverHttps() throws Exception {
        String[] user = AccountTest.register();
        upload(user[1], 1, "Plain words " + user[0]);
        Activity main = AppRun.launchPast(user[0], user[1]);
        // Connections records every URL opened while it is open. Both the list load and the delete
        // must appear in that record with an https scheme.
        try (AppRun.Connections wire = new AppRun.Connections()) {
            MyUploadsActivity uploads = myUploads(main);
            AppRun.click(AppRun.row(uploads.findViewById(R.id.rvUploadedTextStatus), 0).findViewById(R.id.ivEditText));
            assertDeleted();
            assertTrue(wire.seen.toString(), wire.seen.containsAll(List.of(
                    "https://status-api.example/api/get_uploaded_user_status.php",
                    "https://status-api.example/api/delete_status.php")));
        }
    }

    @Test
    public void imageUploadSavesAndSharesAfterTheStorageGrant() throws Exception {
        // Installs the messaging package so its dedicated share button has an app to target.
        AppRun.install("com.whatsapp");

        MyUploadsActivity uploads = myUploads(AppRun.main());
        AppRun.click(uploads.findViewById(R.id.tvUploadedImages));
        RecyclerView images = uploads.findViewById(R.id.rvUploadedImageStatus);

        // storage refused at first: after the grant, the save that asked runs
        AppRun.click(AppRun.row(images, 0).findViewById(R.id.ivDownload));
        AppRun.grant(uploads);
        AppRun.waitUntil(() -> "Saved with success".equals(ShadowToast.getTextOfLatestToast()));
        // The saved copy is written under the public Pictures directory, in MoodBook/ImageStatus,
        // and must not be empty.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MoodBook/ImageStatus/status_1134.jpg");
        assertTrue(saved.length() > 0);

        AppRun.click(AppRun.row(images, 0).findViewById(R.id.ivWhatsapp));
        // started() returns the intent the activity launched most recently.
        Intent sent = AppRun.started(uploads);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The general share button wraps the send intent in a chooser. The inner intent's stream
        // must point at the file saved above.
        AppRun.click(AppRun.row(images, 0).findViewById(R.id.ivShare));
        Intent chooser = AppRun.started(uploads);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("status_1134.jpg"));
    }

    @Test
    public void uploadStatusChecksFieldsSendsAndShowsPendingInMyUploads() throws Exception {
        String[] user = AccountTest.register();
        // Settings is reached from the main screen; its Upload status entry opens the upload form.
        Activity settings = open(AppRun.launchPast(user[0], user[1]), R.id.ivSettings);
        UploadStatusActivity upload = open(settings, R.id.tvUploadStatus);

        EditText status = upload.findViewById(R.id.etStatusText);
        status.setText("Kind words " + user[0]);
        // With text but no category, the prompt appears instead of a send. tvExitYes dismisses
        // that prompt dialog.
        AppRun.click(upload.findViewById(R.id.btnUpload));
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Please select a category"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));

        AppRun.click(upload.findViewById(R.id.ivCategoryList));
        Dialog categories = AppRun.dialog();
        // The category dialog's ListView is found by walking its view tree. Friendship's position
        // is looked up by label, so the test does not depend on list order.
        ListView list = findList(categories.getWindow().getDecorView());
        int friendship = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Friendship".equals(list.getItemAtPosition(i))) friendship = i;
        }
        // Picking an item closes the dialog and copies its name into etCategory.
        list.performItemClick(null, friendship, friendship);
        assertFalse(categories.isShowing());
        assertEquals("Friendship", ((TextView) upload.findViewById(R.id.etCategory)).getText().toString());

        status.setText("");
        AppRun.click(upload.findViewById(R.id.btnUpload));
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Please enter your status"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        // Neither rejected attempt reached the server, so the account still has no uploads.
        assertEquals(0, uploaded(user[1]).length());

        status.setText("Kind words " + user[0]);
        AppRun.click(upload.findViewById(R.id.btnUpload));
        // A successful upload finishes the form; the stored row carries the chosen category name.
        AppRun.waitUntil(upload::isFinishing);
        JSONObject stored = uploaded(user[1]).getJSONObject(0);
        assertEquals("Friendship", stored.getString("category_name"));

        MyUploadsActivity uploads = open(settings, R.id.tvMyUploads);
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        AppRun.waitUntil(() -> texts.getAdapter() != null);
        // A new upload appears in My uploads with the "Pending.." approval text.
        assertEquals("Kind words " + user[0] + "\nPending..\n", AppRun.texts(AppRun.row(texts, 0)));
    }

    @Test
    public void signedOutGatesOpenLoginAndLeadOnAfterLogIn() throws Exception {
        String[] user = AccountTest.register();
        // Null credentials launch the app signed out; Skip leads on to the main screen without
        // logging in.
        Activity settings = open(open(AppRun.launchPast(null, null), R.id.tvSkip), R.id.ivSettings);
        // Its Login (nextActivity UploadStatus) is checked in SettingsProfileTest; logging in there opens Upload status.
        Activity upload = logIn(open(settings, R.id.tvUploadStatus), user);
        // After logging in, the gated screen opens itself, and its back button simply finishes it.
        assertEquals(UploadStatusActivity.class, upload.getClass());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ivBack).getVisibility());
        AppRun.click(upload.findViewById(R.id.ivBack));
        assertTrue(upload.isFinishing());

        // An empty userId in preferences makes My uploads treat the user as signed out. It then
        // finishes at once and starts Login with nextActivity set to "MyUploads".
        RuntimeEnvironment.getApplication().getSharedPreferences("moodBookPreference", 0).edit()
                .putString("userId", "").commit();
        MyUploadsActivity bounced = open(settings, R.id.tvMyUploads);
        assertTrue(bounced.isFinishing());
        LoginActivity login = AppRun.next(bounced);
        assertEquals("MyUploads", login.getIntent().getStringExtra("nextActivity"));
        assertEquals(MyUploadsActivity.class, logIn(login, user).getClass());
        // The fresh account has no uploads, so the screen reports that in a dialog instead of
        // listing rows.
        AppRun.waitUntil(() -> AppRun.texts(AppRun.dialog().getWindow().getDecorView())
                .contains("No uploaded status found."));
    }

    /**
     * Fills in the account's email and the shared PASSWORD, taps log in, and returns whichever
     * activity the login starts.
     */
    private static Activity logIn(LoginActivity login, String[] user) {
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(user[0]);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(AccountTest.PASSWORD);
        AppRun.click(login.findViewById(R.id.tvLogIn));
        return AppRun.next(login);
    }

    private static MyUploadsActivity myUploads(Activity main) {
        // Settings first, then My uploads. The wait on the adapter means callers can read rows at
        // once.
        MyUploadsActivity uploads = open(open(main, R.id.ivSettings), R.id.tvMyUploads);
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        AppRun.waitUntil(() -> texts.getAdapter() != null);
        return uploads;
    }

    /**
     * T is inferred from the caller's assignment. If the started activity has another type, the
     * cast fails at the call site with a ClassCastException.
     */
    private static <T extends Activity> T open(Activity from, int id) {
        AppRun.click(from.findViewById(id));
        return AppRun.next(from);
    }

    /**
     * Scans every adapter position and returns that row's approval text. It throws AssertionError
     * when no row carries the given text.
     */
    private static String label(RecyclerView texts, String text) {
        for (int i = 0; i < texts.getAdapter().getItemCount(); i++) {
            View row = AppRun.row(texts, i);
            if (text.equals(((TextView) row.findViewById(R.id.tvTextCategoryName)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tvTextApprovalStatus)).getText().toString();
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void assertDeleted() {
        // The dialog may not exist yet when polling starts, hence the null check before reading
        // its text.
        AppRun.waitUntil(() -> AppRun.dialog() != null && AppRun.dialog().isShowing()
                && AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Status Deleted"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null. Non-group views
     * skip the loop through the instanceof test in its condition.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** An upload made earlier (the app itself uploads texts only). */
    private static void upload(String userId, int categoryId, String text) throws Exception {
        // Posts straight to the upload endpoint; category_id decides the category the status is
        // stored under.
        AppRun.post("upload_status.php", new JSONObject().put("user_id", userId).put("category_id", categoryId)
                .put("status_text", text));
    }

    private static JSONArray uploaded(String userId) throws Exception {
        // optJSONArray yields null when "data" is missing or not an array; mapping that to an
        // empty array lets callers use length() directly, so a fresh account reads 0.
        JSONArray data = AppRun.post("get_uploaded_user_status.php", new JSONObject().put("userId", userId)).optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }
}
