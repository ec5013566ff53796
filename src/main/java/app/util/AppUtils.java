/*
 * Collects helpers that screens call through one instance holding a Context. They cover input
 * checks, network state, the exit_dialog info dialogs, Play Store and privacy links, and clipboard
 * and share intents. They also cover picture folders and FileProvider uris, asset and file
 * listings, and screen sizes. Targeted sharing funnels through buildStreamIntent and
 * startInPackage, so a missing target app gives a toast rather than a crash. Two static members,
 * getPathFromUri and the maybeShowAd counter, need no instance.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kasper.moodbook.PrivacyPolicyActivity;
import kasper.moodbook.R;

/**
 * The app's shared helpers: checks, info dialogs, sharing, picture files and sizes.
 */
public class AppUtils {

    /**
     * An interstitial is shown on every AD_INTERVAL-th call of maybeShowAd.
     */
    public static final int AD_INTERVAL = 3;

    /**
     * Used for every system service, resource, intent and toast; the dialogs need it to be an
     * Activity.
     */
    public Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null here, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * At least 8 characters without spaces, with a digit, a letter and a special character.
     */
    public boolean isValidPassword(String password) {
        // Lookaheads require each class anywhere, and the final lookahead bars whitespace; e.g.
        // abcd123! passes, abcdefgh fails for lack of a digit. A null password throws.
        return password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9])(?=\\S+$).{8,}$");
    }

    /**
     * Not empty and without spaces.
     */
    public boolean isValidUsername(String username) {
        // Trims first, so "  ab  " passes but "a b" and "   " fail.
        return username.trim().matches("\\S+");
    }

    public boolean isValidEmail(String email) {
        // Uses the platform's EMAIL_ADDRESS pattern against the whole string.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Info dialog from exit_dialog: the title only when not null, one button that closes it.
     */
    public void showInfoDialog(Window window, String title, String msg) {
        View dialogView = inflateDialogView(window);
        // buildDialog already shows the dialog, so the buttons are wired while it is visible.
        AlertDialog dialog = buildDialog(dialogView, title, msg);
        TextView yesButton = dialogView.findViewById(R.id.tvExitYes);
        TextView noButton = dialogView.findViewById(R.id.tvExitNo);
        // Only one button remains; the hidden no button still gets a listener.
        noButton.setVisibility(View.GONE);
        yesButton.setOnClickListener(new ExitDialogListener(this, dialog));
        noButton.setOnClickListener(new CancelDialogListener(this, dialog));
    }

    /**
     * As showInfoDialog; when showAdOnOk is set, the button also calls maybeShowAd.
     */
    public void showInfoDialogWithAd(Window window, String title, String msg, boolean showAdOnOk) {
        View dialogView = inflateDialogView(window);
        AlertDialog dialog = buildDialog(dialogView, title, msg);
        TextView yesButton = dialogView.findViewById(R.id.tvExitYes);
        TextView noButton = dialogView.findViewById(R.id.tvExitNo);
        noButton.setVisibility(View.GONE);
        yesButton.setOnClickListener(new ConfirmDialogListener(this, showAdOnOk, dialog));
        noButton.setOnClickListener(new HideDialogListener(this, dialog));
    }

    private View inflateDialogView(Window window) {
        Rect displayRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
        // 90% of the visible frame width, e.g. 1080 px gives 972.
        dialogView.setMinimumWidth((int) (displayRect.width() * 0.9f));
        return dialogView;
    }

    private AlertDialog buildDialog(View dialogView, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Shown here, before the callers attach button listeners.
        dialog.show();
        return dialog;
    }

    public void openPlayStore() {
        try {
            // Tries the store app first, with the package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // With no store app to take the market uri, the same page opens in a browser instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("WebUrl", "https://moodstatus.example/PrivacyPolicy.php");
        intent.putExtra("WebTitle", "Privacy Policy");
        context.startActivity(intent);
    }

    public void shareApp() {
        // Shares the app name and its store page through the chooser.
        shareTextWithChooser(context.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is status; the toast confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("status", text));
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the text to the app with this package, or shows a toast when it is not installed.
     */
    public void shareText(String text, String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // setPackage restricts the send to that one app.
        intent.setPackage(pkg);
        startInPackage(intent);
    }

    public void shareTextWithChooser(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick any app that takes plain text.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares an image or, for an .mp4 file, a video through the chooser.
     */
    public void shareImage(Uri uri) {
        context.startActivity(Intent.createChooser(buildStreamIntent(uri), "Share via"));
    }

    public void shareImageWithPackage(Uri uri, String pkg) {
        Intent intent = buildStreamIntent(uri);
        intent.setPackage(pkg);
        startInPackage(intent);
    }

    private Intent buildStreamIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(uri.toString().toLowerCase().endsWith(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content uri, such as one from getFileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void startInPackage(Intent intent) {
        // Checks for a handler first, since starting an intent nothing can handle throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "App not installed on this device", Toast.LENGTH_LONG).show();
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Pictures/<app_name>/<folder>/<name>.<ext>, creating the folders.
     */
    public File createPictureFile(String folder, String name, String ext) {
        // e.g. folder frames, name f1 and ext png give Pictures/<app_name>/frames/f1.png.
        return new File(getPictureFolder(folder), name + "." + ext);
    }

    /**
     * A new, empty, time-stamped PNG file in Pictures/<app_name>/<folder>.
     */
    public File createTempImageFile(String folder) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds a generated number between prefix and suffix, so two calls in one
        // second still get distinct names.
        return File.createTempFile("IMG_" + timeStamp + "_", ".png", getPictureFolder(folder));
    }

    private File getPictureFolder(String folder) {
        File dir = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name)), folder);
        // Creates missing parents; an existing folder is returned as is.
        dir.mkdirs();
        return dir;
    }

    public Uri getFileUri(File file) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "kasper.moodbook.provider", file);
    }

    public ArrayList<String> listImageFiles(File dir) {
        // Same as listVideoFiles: neither filters by extension.
        return listFiles(dir);
    }

    public ArrayList<String> listVideoFiles(File dir) {
        return listFiles(dir);
    }

    private ArrayList<String> listFiles(File dir) {
        ArrayList<String> paths = new ArrayList<>();
        // null for a missing or unreadable folder, which gives an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped and not searched.
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public String[] listAssets(String path) {
        try {
            return context.getAssets().list(path);
        } catch (IOException e) {
            // A failed listing gives an empty array rather than null.
            return new String[0];
        }
    }

    public int dpToPx(float dp) {
        // Truncates, e.g. 10 dp at density 2.625 gives 26.25, so 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The screen width in pixels less dp.
     */
    public int getWidthMinusDp(Activity activity, float dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // e.g. 1080 px wide less 16 dp at density 3 gives 1032.
        return metrics.widthPixels - dpToPx(dp);
    }

    public int getSmallestScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The shorter side, so the result does not change with rotation; 1080x2340 gives 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public String getCurrentDateString() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The file path of a picked image: the path of a file uri, the MediaStore path of a content
     * uri, or else a copy of its content in the cache folder. Null when none can be had.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // file uris already hold the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks MediaStore for the DATA column; try-with-resources closes the cursor, and a null
        // cursor is allowed.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The path is used only if a file exists there.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Otherwise the content is copied to a cache file named by the current time, always with a
        // .jpg name.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies 8192 bytes at a time until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one mid-copy, gives null.
            return null;
        }
    }

    /**
     * Shared by all callers and kept only in memory, so the count restarts with the process.
     */
    private static int adCalls;

    /**
     * Counts the calls; every AD_INTERVAL-th call shows the first interstitial when it is loaded.
     */
    public static void maybeShowAd() {
        adCalls++;
        // e.g. calls 1 and 2 do nothing, and call 3 resets the count to 0 and tries to show.
        if (adCalls >= AD_INTERVAL) {
            adCalls = 0;
            // The count resets even when no ad is ready, so the next try is three calls later.
            if (StatusHolder.interstitialAd != null && StatusHolder.interstitialAd.isLoaded()) {
                StatusHolder.interstitialAd.show();
            }
        }
    }
}
