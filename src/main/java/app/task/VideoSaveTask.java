/*
 * Downloads a video url completely into memory on a background thread, then writes it as
 * <name>.mp4 into Pictures/<app_name>/VideoStatus, creating the folders if needed. This is the
 * folder FavoritesFragment lists. The result is true unless an IOException occurs. onPostExecute
 * sends mode 100 to onSaveFinished and modes 200, 400, 500 and 600 to onSocialShare along with
 * filePath, which is set in the background. Any other mode calls no callback.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import app.listener.MediaActionListener;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import kasper.moodbook.R;

public class VideoSaveTask extends AsyncTask<String, Void, Boolean> {
    public String filePath = "";
    public int mode;
    public Context context;
    public MediaActionListener listener;

    public VideoSaveTask(Context context, MediaActionListener listener, int mode) {

        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }


    @Override
    public Boolean doInBackground(String... params) {

        // The result starts as true, and only an IOException inside the try below turns it to
        // false.
        Boolean isDownloaded = true;
        String url = params[0];

        try {
            URL videoUrl = new URL(url);
            // openConnection does not connect yet. getContentLength connects to read the headers,
            // and openStream below opens a second connection for the body, so the server is asked
            // twice.
            URLConnection urlConnection = videoUrl.openConnection();

            //Get the Media File Size (the buffer is sized to hold the whole file); -1 when the server
            //sends none, as with chunked transfer
            int contentLength = urlConnection.getContentLength();


            //Connecting to the video server
            byte[] buffer;
            try (DataInputStream dataInputStream = new DataInputStream(videoUrl.openStream())) {
                //Reading the whole video into the buffer; with no size given, up to the stream's end
                if (contentLength >= 0) {
                    buffer = new byte[contentLength];
                    dataInputStream.readFully(buffer);
                } else {
                    ByteArrayOutputStream videoBytes = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int read; (read = dataInputStream.read(chunk)) != -1; ) videoBytes.write(chunk, 0, read);
                    buffer = videoBytes.toByteArray();
                }
            }

            //Video Name = Part of the server file name (before its extension, when it has one)
            String videoName = params[0].substring(params[0].lastIndexOf("/") + 1);
            // For example, "clip.mp4" becomes "clip", and "clip" with no dot stays "clip".
            if (videoName.contains(".")) videoName = videoName.substring(0, videoName.lastIndexOf("."));


            //Preparing local file location (folders + file name + extension)
            String mediaType = Environment.DIRECTORY_PICTURES;

            //Creating app folder inside the pictures directory
            String appPictureFolder = context.getResources().getString(R.string.app_name);
            File appExternalDirectory = new File(Environment.getExternalStoragePublicDirectory(mediaType), appPictureFolder);
            if (!appExternalDirectory.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // output file throws an IOException and the result becomes false.
                appExternalDirectory.mkdirs();
            }


            //Creating folder for videos status
            String appVideoStatusFolder = "VideoStatus";
            File videoStatusDirectory = new File(appExternalDirectory.getAbsolutePath(), appVideoStatusFolder);
            if (!videoStatusDirectory.exists()) {
                videoStatusDirectory.mkdirs();
            }



            //Video file final local path
            File videoFile = new File(videoStatusDirectory, videoName + ".mp4");
            // The extension is always .mp4, whatever the server name had. A file that already has
            // this name is overwritten, because FileOutputStream truncates it by default.
            filePath = videoFile.getAbsolutePath();
            //Writing the downloaded data to the local file
            try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(filePath))) {
                // The try-with-resources closes the file after the flush, including when the write
                // throws.
                dataOutputStream.write(buffer);
                dataOutputStream.flush();
            }


        } catch (IOException e) {
            isDownloaded = false;
        }
        return isDownloaded;
    }

    @Override
    public void onPostExecute(Boolean isDownloaded) {
        super.onPostExecute(isDownloaded);
        // No callback is made for any mode other than the five listed, so a caller that uses
        // another mode receives no result.
        switch (mode) {
            case 100:
                listener.onSaveFinished(isDownloaded);
                 break;
            case 200:
            case 400:
            case 500:
            case 600:
                listener.onSocialShare(isDownloaded, filePath,mode);
                break;

        }

    }

}
