/*
 * Downloads an image from a url on a background thread, decodes it into a Bitmap and writes it to
 * a file from createPictureFile. The file goes in the "Temp" folder for mode 300 and in
 * "ImageStatus" for every other mode. onPostExecute then reports on the main thread to the
 * StatusCallback method that the mode selects. filePath and permissionDenied are set in
 * doInBackground and read in onPostExecute, so they are meaningful only after the task finishes.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import app.listener.StatusCallback;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageSaveTask extends AsyncTask<String, Void, Boolean> {
    public String filePath = "";
    public boolean permissionDenied = false;
    public int mode;
    public Context context;
    public StatusCallback listener;
    public Bitmap image;

    public ImageSaveTask(Context context, StatusCallback listener, int mode) {

        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }


    @Override
    public Boolean doInBackground(String... params) {
        // Load image in background
        String url = params[0];

        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream gives null when the data is not a decodable image, and an IOException
            // also leaves image null. Either way, the save step below then fails.
            this.image = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            this.image = null;
        }


        Boolean isDownloaded = false;
        try {
            // Save to local file
            AppUtils fileUtils = new AppUtils(context);
            File imageFile;
            // The file name is the last path segment of the url without its extension. For
            // example, ".../pics/sunset.png" becomes "sunset", and a segment with no dot is used
            // as it is.
            String imageName = params[0].substring(params[0].lastIndexOf("/") + 1);
            if (imageName.contains(".")) imageName = imageName.substring(0, imageName.lastIndexOf("."));
            if (mode == 300) {
                imageFile = fileUtils.createPictureFile("Temp", imageName, "jpg");
            } else {
                imageFile = fileUtils.createPictureFile("ImageStatus", imageName, "jpg");
            }
            filePath = imageFile.getAbsolutePath();
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                // compress reports whether writing succeeded, and that value becomes the task
                // result. The try-with-resources closes the stream even when compress throws.
                isDownloaded = image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

        } catch (Exception e) {
            // A permission failure is recognised only by "Permission denied" appearing in the
            // exception message. Mode 100 turns it into a toast.
            if (e.getMessage().contains("Permission denied")) {
                permissionDenied = true;
            }
            e.printStackTrace();
        }
        return isDownloaded;
    }


    @Override
    public void onPostExecute(Boolean isDownloaded) {
        super.onPostExecute(isDownloaded);
        // Mode 100 goes to onSaveFinished. Modes 200, 400, 500 and 600 go to onShareImageReady
        // with the saved path and the mode. Mode 300 goes to onEditImageReady. Any other mode
        // calls no callback.
        switch (mode) {
            case 100:
                if (permissionDenied) {
                    Toast.makeText(context, "Please go to the settings and allow required permissions.", Toast.LENGTH_LONG).show();
                }
                listener.onSaveFinished(isDownloaded);
                break;
            case 200:
            case 400:
            case 500:
            case 600:
                listener.onShareImageReady(isDownloaded, filePath, mode);
                break;
            case 300:
                listener.onEditImageReady(isDownloaded, filePath);
                break;
        }

    }

}
