package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.api.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
    private static final String PASSWORD = "Upload#2024x";
    private static final String LOVE = "Loving you is the easiest thing I have ever done.";
    private static final String SUNRISE = "Every sunrise is a new chance to begin again.";

    @Test
    public void myUploadsListsTextsAndImagesWithApprovalAndSwitchesTabs() {
        MyUploadsActivity uploads = myUploads(AppRun.main());
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        RecyclerView images = uploads.findViewById(R.id.rvUploadedImageStatus);
        assertEquals("Approved", label(texts, LOVE));
        assertEquals("Pending..", label(texts, SUNRISE));

        AppRun.click(uploads.findViewById(R.id.tvUploadedImages));
        assertEquals(View.GONE, texts.getVisibility());
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("Approved", ((TextView) row(images, 0).findViewById(R.id.tvTextCatImage)).getText().toString());

        AppRun.click(uploads.findViewById(R.id.tvUploadedTexts));
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
    }

    @Test
    public void deletingTextAndImageUploadsRemovesTheirRows() throws Exception {
        String[] user = newUser();
        upload(user[1], 1, "First words " + user[0]);
        upload(user[1], 2, "Second words " + user[0]);
        upload(user[1], 6, "A picture " + user[0]);
        MyUploadsActivity uploads = myUploads(AppRun.launchPast(user[0], user[1]));
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        assertEquals(2, texts.getAdapter().getItemCount());

        AppRun.click(row(texts, 0).findViewById(R.id.ivEditText));
        assertDeleted();
        assertEquals("First words " + user[0] + "\nPending..\n", AppRun.texts(row(texts, 0)));
        assertEquals(1, texts.getChildCount());
        JSONArray left = uploaded(user[1]);
        assertEquals(2, left.length());
        assertEquals("First words " + user[0], left.getJSONObject(1).getString("status_text"));

        AppRun.click(uploads.findViewById(R.id.tvUploadedImages));
        RecyclerView images = uploads.findViewById(R.id.rvUploadedImageStatus);
        AppRun.click(row(images, 0).findViewById(R.id.ivEdit));
        assertDeleted();
        images.layout(0, 0, 1080, 1920);
        assertEquals(0, images.getChildCount());
        assertEquals(1, uploaded(user[1]).length());

        api("delete_status.php", new JSONObject().put("text_id", left.getJSONObject(1).getString("status_id")));
        AppRun.click(uploads.findViewById(R.id.tvUploadedTexts));
        AppRun.click(row(texts, 0).findViewById(R.id.ivEditText));
        Dialog deleting = AppRun.dialog();
        AppRun.waitUntil(() -> !deleting.isShowing());
    }

    @Test
    public void imageUploadSharesSavesAndOpensCropThenEditor() throws Exception {
        AppRun.install("com.whatsapp");

        MyUploadsActivity uploads = myUploads(AppRun.main());
        AppRun.click(uploads.findViewById(R.id.tvUploadedImages));
        RecyclerView images = uploads.findViewById(R.id.rvUploadedImageStatus);
        ShadowActivity screen = shadowOf(uploads);

        // the storage grant opens crop-then-edit of the image that asked (the screen's only way into it)
        AppRun.click(row(images, 0).findViewById(R.id.ivWhatsapp));
        AppRun.grant(uploads);
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        AppRun.waitUntil(() -> (crop[0] = screen.getNextStartedActivityForResult()) != null
                && crop[0].requestCode == 69);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop[0].intent.getComponent().getClassName());
        Uri input = crop[0].intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        assertTrue(input.toString(), input.toString().endsWith("/Temp/status_1134.jpg"));
        Uri output = crop[0].intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        screen.receiveResult(crop[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        Intent edit = started(screen, i -> i.getComponent() != null);
        assertEquals(EditImageStatusActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(output.toString(), edit.getStringExtra("uri"));

        AppRun.click(row(images, 0).findViewById(R.id.ivWhatsapp));
        Intent sent = started(screen, i -> Intent.ACTION_SEND.equals(i.getAction()));
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        AppRun.click(row(images, 0).findViewById(R.id.ivShare));
        Intent chooser = started(screen, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("status_1134.jpg"));

        AppRun.click(row(images, 0).findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> "Saved with success".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MoodBook/ImageStatus/status_1134.jpg");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void uploadStatusChecksFieldsSendsAndShowsPendingInMyUploads() throws Exception {
        String[] user = newUser();
        Activity settings = open(AppRun.launchPast(user[0], user[1]), R.id.ivSettings);
        UploadStatusActivity upload = open(settings, R.id.tvUploadStatus);

        EditText status = upload.findViewById(R.id.etStatusText);
        status.setText("Kind words " + user[0]);
        AppRun.click(upload.findViewById(R.id.btnUpload));
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Please select a category"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));

        AppRun.click(upload.findViewById(R.id.ivCategoryList));
        Dialog categories = AppRun.dialog();
        ListView list = findList(categories.getWindow().getDecorView());
        int friendship = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Friendship".equals(list.getItemAtPosition(i))) friendship = i;
        }
        list.performItemClick(null, friendship, friendship);
        assertFalse(categories.isShowing());
        assertEquals("Friendship", ((TextView) upload.findViewById(R.id.etCategory)).getText().toString());

        status.setText("");
        AppRun.click(upload.findViewById(R.id.btnUpload));
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Please enter your status"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        assertEquals(0, uploaded(user[1]).length());

        status.setText("Kind words " + user[0]);
        AppRun.click(upload.findViewById(R.id.btnUpload));
        AppRun.waitUntil(upload::isFinishing);
        JSONObject stored = uploaded(user[1]).getJSONObject(0);
        assertEquals("Friendship", stored.getString("category_name"));

        MyUploadsActivity uploads = open(settings, R.id.tvMyUploads);
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        AppRun.waitUntil(() -> texts.getAdapter() != null);
        assertEquals("Kind words " + user[0] + "\nPending..\n", AppRun.texts(row(texts, 0)));
    }

    @Test
    public void signedOutGatesOpenLoginAndLeadOnAfterLogIn() throws Exception {
        String[] user = newUser();
        Activity settings = open(open(AppRun.launchPast(null, null), R.id.tvSkip), R.id.ivSettings);
        LoginActivity login = open(settings, R.id.tvUploadStatus);
        assertEquals("UploadStatus", login.getIntent().getStringExtra("nextActivity"));
        Activity upload = logIn(login, user);
        assertEquals(UploadStatusActivity.class, upload.getClass());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ivBack).getVisibility());
        AppRun.click(upload.findViewById(R.id.ivBack));
        assertTrue(upload.isFinishing());

        RuntimeEnvironment.getApplication().getSharedPreferences("moodBookPreference", 0).edit()
                .putString("userId", "").commit();
        MyUploadsActivity bounced = open(settings, R.id.tvMyUploads);
        assertTrue(bounced.isFinishing());
        login = AppRun.next(bounced);
        assertEquals("MyUploads", login.getIntent().getStringExtra("nextActivity"));
        assertEquals(MyUploadsActivity.class, logIn(login, user).getClass());
        AppRun.waitUntil(() -> AppRun.texts(AppRun.dialog().getWindow().getDecorView())
                .contains("No uploaded status found."));
    }

    private static Activity logIn(LoginActivity login, String[] user) {
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(user[0]);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(PASSWORD);
        AppRun.click(login.findViewById(R.id.tvLogIn));
        return AppRun.next(login);
    }

    private static MyUploadsActivity myUploads(Activity main) {
        MyUploadsActivity uploads = open(open(main, R.id.ivSettings), R.id.tvMyUploads);
        RecyclerView texts = uploads.findViewById(R.id.rvUploadedTextStatus);
        AppRun.waitUntil(() -> texts.getAdapter() != null);
        return uploads;
    }

    private static <T extends Activity> T open(Activity from, int id) {
        AppRun.click(from.findViewById(id));
        return AppRun.next(from);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(RecyclerView texts, String text) {
        for (int i = 0; i < texts.getAdapter().getItemCount(); i++) {
            View row = row(texts, i);
            if (text.equals(((TextView) row.findViewById(R.id.tvTextCategoryName)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tvTextApprovalStatus)).getText().toString();
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Intent started(ShadowActivity screen, Predicate<Intent> wanted) {
        Intent[] intent = new Intent[1];
        AppRun.waitUntil(() -> (intent[0] = screen.getNextStartedActivity()) != null && wanted.test(intent[0]));
        return intent[0];
    }

    private static void assertDeleted() {
        AppRun.waitUntil(() -> AppRun.dialog() != null && AppRun.dialog().isShowing()
                && AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Status Deleted"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A user who signed up earlier: {name, id}. */
    private static String[] newUser() throws Exception {
        String name = "up" + System.nanoTime();
        JSONObject reply = api("register_user.php", new JSONObject().put("user_name", name)
                .put("user_email", name + "@example.com").put("user_password", PASSWORD));
        return new String[] {name, reply.getJSONArray("data").getJSONObject(0).getString("user_id")};
    }

    /** An upload made earlier (the app itself uploads texts only). */
    private static void upload(String userId, int categoryId, String text) throws Exception {
        api("upload_status.php", new JSONObject().put("user_id", userId).put("category_id", categoryId)
                .put("status_text", text));
    }

    private static JSONArray uploaded(String userId) throws Exception {
        JSONArray data = api("get_uploaded_user_status.php", new JSONObject().put("userId", userId)).optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }

    private static JSONObject api(String name, JSONObject body) throws Exception {
        StubApiServer.start();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://status-api.example/api/" + name).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}
