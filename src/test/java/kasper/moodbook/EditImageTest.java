/*
 * Robolectric tests of the image status editor. Each test reaches the editor as a person would:
 * Main, an image category, a row's edit button and the crop step, then closing the tips dialog.
 * The tests act through AppRun's taps, dialog answers and seek-bar drags. They check the shown
 * picture's pixels, the text view, the status box's drawable, toasts and the PNG files written to
 * the pictures folder. openEditor sets statusUrl, which the first test then reads; save() compares
 * the folder's listing before and after.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.StatusHolder;
import app.util.ThemeColors;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    @Test
    public void filtersAndAdjustmentsChangeThePictureThatIsSaved() throws Exception {
        EditImageStatusActivity editor = openEditor();
        View canvas = editor.findViewById(R.id.rlStatusCanvas);
        ImageView picture = editor.findViewById(R.id.ivStatusImage);
        RecyclerView filters = editor.findViewById(R.id.rvFilters);
        // The filter list and the canvas size arrive through posted work, so the looper runs until
        // both are in place.
        AppRun.waitUntil(() -> filters.getAdapter() != null && canvas.getWidth() > 0);
        // The canvas is square, with a side equal to the smaller of the picture's measured sides;
        // for example, 1080 by 1350 gives a 1080 canvas.
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertEquals(Math.min(picture.getMeasuredWidth(), picture.getMeasuredHeight()), canvas.getWidth());
        int plain = pixel(picture);
        // Before any edit, the shown pixel equals the one served for the status, so the picture
        // starts unfiltered.
        assertEquals(ImageStatusTest.served(statusUrl), plain);
        save(editor);

        AppRun.click(editor.findViewById(R.id.ivChangeBackgroundFormat));
        AppRun.click(editor.findViewById(R.id.tvBgFilter));
        // There are seven filters and the first leaves the picture as it is; choosing row 2 must
        // change the pixel.
        assertEquals(7, filters.getAdapter().getItemCount());
        assertEquals("Normal", text(AppRun.row(filters, 0), R.id.filter_name));
        AppRun.click(AppRun.row(filters, 2).findViewById(R.id.thumbnail));
        int filtered = pixel(picture);
        assertNotEquals(plain, filtered);
        // An unsaved filter makes back ask Exit?, and cancelling that dialog keeps the editor
        // open.
        editor.onBackPressed();
        answer("Exit?", 0);
        assertFalse(editor.isFinishing());
        // Normal restores the exact pixel, so filters apply to the plain picture instead of
        // stacking; filter 2 is then applied again for the adjustments.
        AppRun.click(AppRun.row(filters, 0).findViewById(R.id.thumbnail));
        assertEquals(plain, pixel(picture));
        AppRun.click(AppRun.row(filters, 2).findViewById(R.id.thumbnail));

        AppRun.click(editor.findViewById(R.id.tvBgEdit));
        // Adjustments act on the filtered picture; each bar set to 0.8 of its track must change
        // the pixel from the step before.
        int unadjusted = pixel(picture);
        int shown = unadjusted;
        for (int id : new int[] {R.id.seekbar_brightness, R.id.seekbar_contrast, R.id.seekbar_saturation}) {
            drag(editor.findViewById(id), 0.8f);
            assertNotEquals(shown, pixel(picture));
            shown = pixel(picture);
        }
        // Each bar dragged again, back to its neutral place: the picture is as before the adjustments.
        drag(editor.findViewById(R.id.seekbar_brightness), 0.5f);
        drag(editor.findViewById(R.id.seekbar_contrast), 0f);
        drag(editor.findViewById(R.id.seekbar_saturation), 1 / 3f);
        assertEquals(unadjusted, pixel(picture));
        save(editor);
        // After a save, back finishes at once and no Exit? dialog is asked.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void textOverThePictureWithColourFontSizeAndTranslation() throws Exception {
        EditImageStatusActivity editor = openEditor();
        TextView status = editor.findViewById(R.id.tvStatus);
        View textPanel = editor.findViewById(R.id.rlTextStatus);

        AppRun.click(editor.findViewById(R.id.ivChangeTextFormat));
        // With no text yet, the text tools first show this dialog; its positive button opens the
        // text panel.
        answer("No text available", DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, textPanel.getVisibility());
        AppRun.click(editor.findViewById(R.id.tvTextStatusCancel));
        assertEquals(View.GONE, textPanel.getVisibility());
        assertEquals("", status.getText().toString());

        AppRun.click(editor.findViewById(R.id.ivChangeLanguage));
        answer("No text available", DialogInterface.BUTTON_POSITIVE);
        // Done on an empty field only shows a toast, and the panel stays open.
        AppRun.click(editor.findViewById(R.id.tvTextStatusDone));
        assertEquals("Enter some text...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, textPanel.getVisibility());
        String words = "Good morning to all my friends, have a wonderful day";
        ((EditText) editor.findViewById(R.id.etTextStatus)).setText(words);
        AppRun.click(editor.findViewById(R.id.tvTextStatusDone));
        assertEquals(View.GONE, textPanel.getVisibility());
        assertEquals(words, status.getText().toString());
        editor.onBackPressed();
        // Text that was added counts as unsaved, so back asks Exit?; cancelling keeps editing.
        answer("Exit?", 0);

        AppRun.click(editor.findViewById(R.id.ivChangeTextFormat));
        // Once text exists, the same button goes straight to the format options without the
        // dialog.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutTextChangeOptions).getVisibility());
        AppRun.click(editor.findViewById(R.id.tvTextColor));
        AppRun.click(AppRun.row(editor.findViewById(R.id.rvTextColors), 10).findViewById(R.id.ivColor));
        // Colour row 10 sets the text to the resolved colour of ThemeColors' entry 10.
        assertEquals(editor.getColor(new ThemeColors().textColors[10]), status.getCurrentTextColor());
        AppRun.click(editor.findViewById(R.id.tvTextFont));
        RecyclerView fonts = editor.findViewById(R.id.rvTextFonts);
        Set<Object> faces = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            AppRun.click(AppRun.row(fonts, i).findViewById(R.id.tvFontName));
            faces.add(status.getTypeface());
        }
        // Font rows 0 and 1 must set two different typefaces.
        assertEquals(2, faces.size());
        AppRun.click(editor.findViewById(R.id.tvTextSize));
        float size = status.getTextSize();
        AppRun.click(editor.findViewById(R.id.tvBiggestFont));
        assertTrue(status.getTextSize() > size);

        AppRun.click(editor.findViewById(R.id.ivChangeLanguage));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlLanguageChangeSelection).getVisibility());
        RecyclerView languages = editor.findViewById(R.id.rvAllLanguages);
        AppRun.click(AppRun.row(languages, 0).findViewById(R.id.tvTextCategoryName));
        // The expected code comes from the adapter's first language key. The translation is
        // expected as that code in brackets before the words, and it arrives asynchronously.
        String code = FirebaseTranslateLanguage.languageCodeForLanguage(
                ((app.adapter.LanguageAdapter) languages.getAdapter()).languageKeys[0]);
        EditText translated = editor.findViewById(R.id.etChangedMsg);
        AppRun.waitUntil(() -> translated.getText().toString().equals("[" + code + "] " + words));
        // The status keeps the old words until Done copies the translation over and closes the
        // language panel.
        assertEquals(words, status.getText().toString());
        AppRun.click(editor.findViewById(R.id.tvLangChangeDone));
        assertEquals("[" + code + "] " + words, status.getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.rlLanguageChangeSelection).getVisibility());
    }

    @Test
    public void backgroundFrameLogoAndTheExitDialog() throws Exception {
        EditImageStatusActivity editor = openEditor();
        View box = editor.findViewById(R.id.rlStatus);
        AppRun.click(editor.findViewById(R.id.ivChangeBackgroundFormat));
        AppRun.click(editor.findViewById(R.id.tvBgSolidColors));
        AppRun.click(AppRun.row(editor.findViewById(R.id.rvBackgroundColors), 5).findViewById(R.id.ivColor));
        // Colour row 5 becomes the fill of the status box's GradientDrawable, the sixth entry of
        // transparentColors.
        int background = editor.getResources().getIntArray(R.array.transparentColors)[5];
        assertEquals(background, ((GradientDrawable) box.getBackground()).getColor().getDefaultColor());

        AppRun.click(editor.findViewById(R.id.ivChangeFrameFormat));
        AppRun.click(editor.findViewById(R.id.tvFrameColor));
        AppRun.click(AppRun.row(editor.findViewById(R.id.rvFrameColors), 3).findViewById(R.id.ivColor));
        // Choosing a frame colour while the width is 0 shows this toast; the colour still shows
        // once the width grows.
        assertEquals("Frame width size is 0. Please adjust size accordingly...", ShadowToast.getTextOfLatestToast());
        AppRun.click(editor.findViewById(R.id.tvFrameSize));
        for (int i = 0; i < 3; i++) AppRun.click(editor.findViewById(R.id.ivFramePlus));
        GradientDrawable frame = (GradientDrawable) box.getBackground();
        // Three plus taps give a stroke of 6, so each tap adds 2 to the starting 0; the fill stays
        // the background chosen before.
        assertEquals(6, shadowOf(frame).getStrokeWidth());
        assertEquals(editor.getResources().getIntArray(R.array.frame_colors)[3], shadowOf(frame).getStrokeColor());
        assertEquals(background, frame.getColor().getDefaultColor());

        View logo = editor.findViewById(R.id.ivLogoOnImage);
        AppRun.click(logo);
        answer("Remove Logo?", DialogInterface.BUTTON_POSITIVE);
        // The logo hides only through later posted work after the confirmation, so the looper runs
        // until it is gone.
        AppRun.waitUntil(() -> logo.getVisibility() == View.GONE);
        assertTrue(StatusHolder.videoInterstitialAd.isLoaded());

        // A save that cannot write (a file where its folder belongs) leaves the edits unsaved.
        File folder = ImageStatusTest.picturesFolder("ImageStatus");
        // createNewFile returns true only if nothing existed at that path.
        assertTrue(folder.createNewFile());
        AppRun.click(editor.findViewById(R.id.ivSave));
        assertEquals("Some error occurred ", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the next save create the folder.
        assertTrue(folder.delete());
        int saved = savedPictures().size();
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        // The positive answer to Exit? saves before closing: one more picture, and the editor
        // finishing.
        answer("Exit?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Status saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(saved + 1, savedPictures().size());
        assertTrue(editor.isFinishing());
    }

    // ---- helpers

    private String statusUrl;

    /** Main, an image category, a row's edit, uCrop's result: the editor, its tips closed. */
    private EditImageStatusActivity openEditor() throws Exception {
        MainActivity main = AppRun.main();
        ImageStatusActivity grid = ImageStatusTest.openCategory(main, "Good Morning");
        RecyclerView rows = grid.findViewById(R.id.rvImageStatusList);
        // Row 0's URL is kept for the first test's pixel check.
        statusUrl = ((app.adapter.ImageStatusGridAdapter) rows.getAdapter()).items.get(0).statusUrl;
        AppRun.click(AppRun.row(rows, 0).findViewById(R.id.ivEdit));
        // The edit tap asks for permissions; after they are granted, the intent the grid then
        // starts is passed to cropAndEdit.
        AppRun.grant(grid);
        EditImageStatusActivity editor = ImageStatusTest.cropAndEdit(grid, AppRun.started(grid));
        // The editor opens with a Tips dialog, which its yes button closes before the test acts.
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Tips"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        return editor;
    }

    /** Answers the dialog with this title with a button, or with 0 closes it as the back key does. */
    private static void answer(String title, int button) {
        // 0 is free for the cancel case because the DialogInterface button constants are negative
        // (BUTTON_POSITIVE is -1). The title only has to appear somewhere in the dialog's visible
        // texts.
        AlertDialog dialog = (AlertDialog) AppRun.dialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(title));
        if (button == 0) {
            dialog.cancel();
        } else {
            AppRun.click(dialog.getButton(button));
        }
    }

    private static Set<String> savedPictures() {
        // list() returns null while the folder does not exist, which counts as no pictures.
        String[] names = ImageStatusTest.picturesFolder("ImageStatus").list();
        return new HashSet<>(Arrays.asList(names == null ? new String[0] : names));
    }

    /** Saves with the editor's button: a new square PNG of the canvas (Robolectric draws no views into it). */
    private static void save(EditImageStatusActivity editor) {
        // Exactly one new name must appear, a PNG whose width and height both equal the editor's
        // canvasWidth.
        Set<String> before = savedPictures();
        AppRun.click(editor.findViewById(R.id.ivSave));
        assertEquals("Status saved successfully", ShadowToast.getTextOfLatestToast());
        Set<String> added = savedPictures();
        added.removeAll(before);
        assertEquals(1, added.size());
        String name = added.iterator().next();
        assertTrue(name.endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(new File(ImageStatusTest.picturesFolder("ImageStatus"), name).getPath());
        assertEquals(editor.canvasWidth, png.getWidth());
        assertEquals(editor.canvasWidth, png.getHeight());
    }

    /** A pixel of the picture the editor shows (the centre holds the text box). */
    private static int pixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One eighth in from the top-left corner, for example (100, 100) on an 800 by 800 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 8, bitmap.getHeight() / 8);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the seek bar's thumb from its place to a fraction of its track, as a finger does. */
    private static void drag(SeekBar bar, float fraction) {
        AppRun.waitUntil(() -> bar.getWidth() > 0);
        // The track excludes padding. For a 300-wide bar with 20 padding each side, the track is
        // 260; progress 50 of 100 starts at 150, and fraction 0.8 ends at 228.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + track * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + track * fraction;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the thumb, then five moves 20 ms apart, each covering a fifth of the way, then
        // up at the target 120 ms after down, as a finger would.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
        // Runs the looper once more for 50 ms, so what the bar's listeners post reaches the
        // picture.
        AppRun.waitUntil(() -> true);
    }
}
