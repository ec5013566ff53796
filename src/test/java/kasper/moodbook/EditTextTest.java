/*
 * Drives the text-status editor through the real screens and checks what each control does to the
 * status view and to the pictures it saves. Every test reaches the editor through openFromTextRow,
 * which also records the first row's text in rowText so the tests can compare the status against
 * it. The tests cover text colour, font and size, background colour or a cropped gallery picture,
 * the frame, translation, saving as PNG and the unsaved-changes prompt on back. Saved files are
 * counted in the app's ImageStatus pictures folder, so a save adds a file there rather than
 * replacing one.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.LanguageAdapter;
import app.status.fragment.StatusPagerFragment;
import app.status.fragment.TextStatusFragment;

@RunWith(RobolectricTestRunner.class)
public class EditTextTest {

    /**
     * Set by openFromTextRow before the editor opens, so it holds the text the editor received for
     * the test that called it.
     */
    private String rowText;

    @Test
    public void stylesTheStatusAndSavesItAsPng() throws Exception {
        // The canvas must be laid out before its size means anything. It must be square, and the
        // status must start with the row's text in a colour that differs from its own background.
        EditTextStatusActivity editor = openFromTextRow();
        TextView status = editor.findViewById(R.id.tvStatus);
        View canvas = editor.findViewById(R.id.rlStatusCanvas);
        AppRun.waitUntil(() -> canvas.getWidth() > 0);
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertEquals(rowText, status.getText().toString());
        assertNotEquals(backgroundOf(status), status.getCurrentTextColor());

        // The format icon only opens the text panel; each tab inside it must be clicked before its
        // list of options exists.
        AppRun.click(editor.findViewById(R.id.ivChangeTextFormat));
        AppRun.click(editor.findViewById(R.id.tvTextColor));
        // The swatch position is arbitrary: the assert reads the expected colour from the swatch's
        // own drawable, not from a fixed value.
        View textSwatch = swatch(editor.findViewById(R.id.rvTextColors), 40);
        AppRun.click(textSwatch);
        assertEquals(colorOf(textSwatch), status.getCurrentTextColor());

        AppRun.click(editor.findViewById(R.id.tvTextFont));
        RecyclerView fonts = editor.findViewById(R.id.rvTextFonts);
        // There is one font row per file in the assets fonts folder, so adding a font file adds a
        // row.
        assertEquals(editor.getAssets().list("fonts").length, fonts.getAdapter().getItemCount());
        for (int i = 0; i < fonts.getAdapter().getItemCount(); i++) {
            TextView font = AppRun.row(fonts, i).findViewById(R.id.tvFontName);
            AppRun.click(font);
            // assertSame requires the status to use the very Typeface instance that its row shows,
            // not just an equal one.
            assertSame(font.getTypeface(), status.getTypeface());
        }

        AppRun.click(editor.findViewById(R.id.tvTextSize));
        // Starts at 0 so the first size passes. Each later size must be strictly larger than the
        // one before, from smallest to biggest.
        float last = 0;
        for (int id : new int[] {R.id.tvSmallestFont, R.id.tvSmallerFont, R.id.tvNormalFont,
                R.id.tvBiggerFont, R.id.tvBiggestFont}) {
            AppRun.click(editor.findViewById(id));
            assertTrue(status.getTextSize() > last);
            last = status.getTextSize();
        }

        AppRun.click(editor.findViewById(R.id.ivChangeBackgroundFormat));
        AppRun.click(editor.findViewById(R.id.tvBgSolidColors));
        View bgSwatch = swatch(editor.findViewById(R.id.rvBackgroundColors), 64);
        AppRun.click(bgSwatch);
        int background = colorOf(bgSwatch);
        assertEquals(background, backgroundOf(status));

        AppRun.click(editor.findViewById(R.id.ivChangeFrameFormat));
        AppRun.click(editor.findViewById(R.id.tvFrameColor));
        View frameSwatch = swatch(editor.findViewById(R.id.rvFrameColors), 23);
        AppRun.click(frameSwatch);
        // The frame size starts at 0, so choosing a frame colour first only brings this toast and
        // draws no visible frame.
        assertEquals("Frame width size is 0. Please adjust size accordingly...", ShadowToast.getTextOfLatestToast());
        AppRun.click(editor.findViewById(R.id.tvFrameSize));
        View frame = editor.findViewById(R.id.rlStatus);
        // The test expects each step to add 2 to the stroke: +1 +1 -1 leaves size 1, which draws a
        // stroke of 2, and progress 10 later draws 20.
        AppRun.click(editor.findViewById(R.id.ivFramePlus));
        AppRun.click(editor.findViewById(R.id.ivFramePlus));
        AppRun.click(editor.findViewById(R.id.ivFrameMinus));
        assertEquals(2, shadowOf((GradientDrawable) frame.getBackground()).getStrokeWidth());
        SeekBar seekBar = editor.findViewById(R.id.sbFrameSize);
        seekBar.setProgress(10);
        // setProgress alone does not restyle the frame. The size is applied when the listener
        // hears the thumb released, so that call is made directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(20, shadowOf((GradientDrawable) frame.getBackground()).getStrokeWidth());
        assertEquals(colorOf(frameSwatch), shadowOf((GradientDrawable) frame.getBackground()).getStrokeColor());
        // The frame view must be a later child of the same parent as the text, so it is drawn over
        // the text.
        assertTrue(drawnOver(frame, status));

        AppRun.click(editor.findViewById(R.id.ivSave));
        // Saving first asks for storage; the PNG is written only once the grant arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        AppRun.grant(editor);
        assertEquals("Status saved successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = savedStatuses(editor);
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved picture is a capture of the square canvas, so both of its sides equal the
        // canvas width.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getWidth(), picture.getHeight());

        // A change followed by another save adds a second file instead of overwriting the first.
        AppRun.click(editor.findViewById(R.id.ivFramePlus));
        AppRun.click(editor.findViewById(R.id.ivSave));
        assertEquals(2, savedStatuses(editor).length);
        // Everything has been saved, so back finishes at once with no prompt.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryPictureIsCroppedOntoTheCanvas() throws Exception {
        EditTextStatusActivity editor = openFromTextRow();
        AppRun.click(editor.findViewById(R.id.ivChangeBackgroundFormat));
        AppRun.click(editor.findViewById(R.id.tvBgGallery));
        Intent chooser = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A small solid picture is written where the gallery's answer will point.
        File picked = new File(editor.getCacheDir(), "picked.png");
        writePng(picked, Color.RED);
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Storage is asked for only after a picture is picked, and the crop screen starts after
        // the grant.
        AppRun.grant(editor);

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test writes the cropped picture at the output uri the editor chose, then answers
        // with that uri.
        writePng(new File(output.getPath()), Color.BLUE);
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertNotNull(((ImageView) editor.findViewById(R.id.ivStatusImage)).getDrawable());
        TextView status = editor.findViewById(R.id.tvStatus);
        // Once a picture is set, the status background turns transparent so the picture shows
        // behind the text.
        assertEquals(Color.TRANSPARENT, backgroundOf(status));
    }

    @Test
    public void translationDownloadsTheModelAndDoneAppliesIt() {
        EditTextStatusActivity editor = openFromTextRow();
        // Old logs are cleared so the download message checked below comes from this run.
        ShadowLog.clear();
        AppRun.click(editor.findViewById(R.id.ivChangeLanguage));
        View progress = editor.findViewById(R.id.languageChangeProgress);
        languageRow(editor, FirebaseTranslateLanguage.ES).performClick();
        // The progress shows while the model downloads and hides when the translation arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        AppRun.waitUntil(() -> progress.getVisibility() == View.GONE);
        // The test expects the translation to be the source text with this prefix.
        String translated = "[es] " + rowText;
        assertEquals(translated, ((TextView) editor.findViewById(R.id.etChangedMsg)).getText().toString());
        // The download result is logged with the source and target codes, so "en_es" confirms an
        // English-to-Spanish model.
        assertTrue(ShadowLog.getLogsForTag("ModelDownloadLog").stream()
                .anyMatch(log -> log.msg.contains("NO_ERROR en_es")));
        // Done copies the translated text into the status and closes the language panel; until
        // then the status keeps its old text.
        AppRun.click(editor.findViewById(R.id.tvLangChangeDone));
        assertEquals(translated, ((TextView) editor.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.rlLanguageChangeSelection).getVisibility());
    }

    @Test
    public void unidentifiableTextGivesItsToastAndEndsTheProgress() {
        // Opened directly with digits only, which carry no language to identify.
        EditTextStatusActivity editor = AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
                EditTextStatusActivity.class).putExtra("message", "12345 67890"));
        AppRun.click(editor.findViewById(R.id.ivChangeLanguage));
        languageRow(editor, FirebaseTranslateLanguage.FR).performClick();
        View progress = editor.findViewById(R.id.languageChangeProgress);
        // The failure must both toast and hide the progress, or the spinner would stay up.
        AppRun.waitUntil(() -> "Could not identify language of the text entered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void backWithUnsavedChangesAsksToSave() {
        EditTextStatusActivity editor = openFromTextRow();
        // Storage is granted in advance so the dialog's save button writes at once instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click(editor.findViewById(R.id.ivChangeTextFormat));
        AppRun.click(editor.findViewById(R.id.tvTextSize));
        AppRun.click(editor.findViewById(R.id.tvBiggestFont));
        // An unsaved change keeps the editor open and shows a dialog instead of finishing.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        AlertDialog exit = (AlertDialog) AppRun.dialog();
        AppRun.click(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button saves the status and then finishes the editor.
        assertEquals("Status saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedStatuses(editor).length);
        assertTrue(editor.isFinishing());

        // A second editor with the same text checks the other answer to the same prompt.
        EditTextStatusActivity again = AppRun.start(new Intent(editor, EditTextStatusActivity.class)
                .putExtra("message", rowText));
        AppRun.click(again.findViewById(R.id.ivChangeTextFormat));
        AppRun.click(again.findViewById(R.id.tvTextSize));
        AppRun.click(again.findViewById(R.id.tvSmallestFont));
        // The on-screen back icon takes the same path as the system back key.
        AppRun.click(again.findViewById(R.id.ivBack));
        AppRun.click(((AlertDialog) AppRun.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(again.isFinishing());
        // The negative button finishes without saving, so only the file from the first editor
        // remains.
        assertEquals(1, savedStatuses(again).length);
    }

    /**
     * Goes from the main screen to the categories, opens the pager's second tab and the first
     * category in it, then waits for its statuses to load.
     */
    private EditTextStatusActivity openFromTextRow() {
        MainActivity main = AppRun.main();
        AppRun.click(main.findViewById(R.id.tvCategories));
        StatusPagerFragment pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        // The tab layout's first child holds the tab views; child 1 is the second tab, matching
        // fragment index 1 below.
        AppRun.click(((ViewGroup) pager.tabLayout.getChildAt(0)).getChildAt(1));
        RecyclerView categories = ((TextStatusFragment) pager.pagerAdapter.fragments.get(1)).textRecyclerView;
        AppRun.click(AppRun.row(categories, 0).findViewById(R.id.rlImageCategory));
        TextStatusActivity list = AppRun.next(main);
        RecyclerView statuses = list.findViewById(R.id.rvTextStatus);
        AppRun.waitUntil(() -> statuses.getAdapter() != null && statuses.getAdapter().getItemCount() > 0);
        View first = AppRun.row(statuses, 0);
        // Records the first status's text before its edit icon opens the editor with it.
        rowText = ((TextView) first.findViewById(R.id.tvTextCategoryName)).getText().toString();
        AppRun.click(first.findViewById(R.id.ivEditText));
        return AppRun.next(list);
    }

    private static View languageRow(EditTextStatusActivity editor, int language) {
        RecyclerView languages = editor.findViewById(R.id.rvAllLanguages);
        // The position is where the language key sits in the adapter's key array. The language
        // must be among those keys for a row to be found.
        int position = Arrays.asList(((LanguageAdapter) languages.getAdapter()).languageKeys).indexOf(language);
        return AppRun.row(languages, position).findViewById(R.id.tvTextCategoryName);
    }

    private static View swatch(RecyclerView list, int position) {
        return AppRun.row(list, position).findViewById(R.id.ivColor);
    }

    private static int colorOf(View swatch) {
        // Swatches are drawn as GradientDrawable shapes; any other background fails the cast.
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    private static boolean drawnOver(View top, View below) {
        // Children are drawn in index order, so a later sibling under the same parent is painted
        // on top.
        ViewGroup canvas = (ViewGroup) below.getParent();
        return top.getParent() == canvas && canvas.indexOfChild(top) > canvas.indexOfChild(below);
    }

    private static int backgroundOf(View view) {
        // The status background is a GradientDrawable, and its solid colour is read the same way
        // as a swatch's colour.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static File[] savedStatuses(Activity activity) {
        // Saved statuses live in Pictures, under a folder named after the app and then an
        // ImageStatus folder.
        File dir = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)), "ImageStatus");
        File[] files = dir.listFiles((d, name) -> name.endsWith(".png"));
        // listFiles gives null when the folder does not exist yet, so a test with no saves counts
        // zero.
        return files == null ? new File[0] : files;
    }

    private static void writePng(File file, int color) throws Exception {
        // Writes a 50 by 50 picture in one colour; PNG is lossless, so the quality argument has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Makes sure the parent folders exist before the stream opens the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
