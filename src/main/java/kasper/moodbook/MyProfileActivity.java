/*
 * Runs the profile editing screen. On create it posts the stored user name to a fetch endpoint
 * through JsonRequester, which reports back to onJsonResult or onStringResult under the operation
 * name given to postJson ("fetchUserDetails" or "updateUser"). The fetched user fills the fields
 * and profile picture. Update either uploads a newly picked image with ProfileUploadTask and then
 * calls updateProfile with the returned file URL, or calls updateProfile directly with the current
 * userDetails.userProfile. The update button stays disabled while a request is in flight and is
 * re-enabled by the callbacks, and the progress dialog from showProgress is dismissed in both
 * callbacks.
 */
package kasper.moodbook;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.squareup.picasso.Picasso;

import app.core.ProfileDateSetListener;
import app.listener.JsonResultCallback;
import app.model.User;
import app.parse.UserParser;
import app.util.AppUtils;
import app.util.JsonRequester;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback {

    public Context context;
    public Window window;

    /**
     * Used for network checks, info dialogs and the current date string sent with updates.
     */
    public AppUtils dialogHelper = null;
    /**
     * Built with this activity as its JsonResultCallback, so every reply arrives in onJsonResult
     * or onStringResult here.
     */
    public JsonRequester apiClient = null;

    public ImageView backButton;
    public ImageView logoView;
    public ImageView homeButton;

    public ImageView profilePicView;
    public EditText usernameField;
    public EditText emailField;
    public EditText passwordField;
    public EditText phoneField;
    public EditText dobField;
    public TextView updateButton;

    public SharedPreferences prefs;
    /**
     * Read from the "userName" preference, null when absent, and sent as user_name in the fetch
     * request.
     */
    public String userName;

    public Intent homeIntent;

    /**
     * Assigned only when a fetch succeeds; an update without a new image reads its userProfile.
     */
    public User userDetails;

    public DatePickerDialog datePickerDialog;
    /**
     * Replaced by each showProgress call; the callbacks dismiss whichever dialog is current.
     */
    public ProgressDialog progressDialog;

    /**
     * Static, so onCreate resets it to null. The picker result sets it to the chosen file path,
     * and ProfileUploadTask reads it from its background thread.
     */
    public static String selectedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        context = MyProfileActivity.this;
        dialogHelper = new AppUtils(context);

        prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        userName = prefs.getString("userName", null);
        selectedImagePath = null;

        window = this.getWindow();
        apiClient = new JsonRequester(context, this);

        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        logoView = findViewById(R.id.ivLogo);
        logoView.setVisibility(View.GONE);

        homeButton = findViewById(R.id.ivSettings);
        homeButton.setImageDrawable(getResources().getDrawable(R.drawable.baseline_home_white_24));
        homeButton.setOnClickListener(this);

        profilePicView = findViewById(R.id.ivProfilePic);
        profilePicView.setOnClickListener(this);

        Picasso
                .get()
                .load(R.drawable.profile_icon)
                .into(profilePicView, null);

        usernameField = findViewById(R.id.etUsername);
        // The username can't be edited, but its text is still sent as user_name on update.
        usernameField.setClickable(false);
        usernameField.setEnabled(false);

        emailField = findViewById(R.id.etEmail);
        passwordField = findViewById(R.id.etPassword);
        phoneField = findViewById(R.id.etPhone);
        dobField = findViewById(R.id.etDOB);
        // TYPE_NULL keeps the soft keyboard closed, so a tap opens the date picker from onClick
        // instead, and ProfileDateSetListener (given this activity) handles the picked date.
        dobField.setInputType(InputType.TYPE_NULL);
        dobField.setOnClickListener(this);

        updateButton = findViewById(R.id.tvUpdate);
        updateButton.setOnClickListener(this);

        // Fetches only when a network is available; otherwise the fields stay empty and the user
        // sees the no-internet dialog.
        if (dialogHelper.isNetworkAvailable()) {
            try {
                this.showProgress("Please wait for a moment...");
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("user_name", userName);

                apiClient.postJson("fetchUserDetails", "https://moodapp.example/moodbook/api/get_user_detail.php", jsonBody);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            dialogHelper.showInfoDialog(window, "No Internet!", "Please check your internet connectivity and then proceed.");
        }
    }

    /**
     * Shows a spinner that can't be cancelled by the user, so it stays until a callback dismisses
     * it.
     */
    public final void showProgress(String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();

                break;
            case R.id.ivProfilePic:
                // From Android M on, permissions are granted at runtime. Request code 100 is
                // matched in onRequestPermissionsResult, which opens the picker once every
                // permission is granted. Older versions grant at install time, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE},
                                100);
                    } else {
                        openImagePicker();
                    }
                } else {
                    openImagePicker();
                }
                break;
            case R.id.ivSettings:
                homeIntent = new Intent(context, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes activities above
                // it in the task.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
                break;

            case R.id.etDOB:

                // The picker starts at today's date; Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(context, new ProfileDateSetListener(this), mYear, mMonth, mDay);
                datePickerDialog.show();

                break;

            case R.id.tvUpdate:

                // Disabled to block repeated submits; it is re-enabled by either callback, or by
                // updateProfile when offline.
                updateButton.setEnabled(false);

                if (selectedImagePath != null) {
                    new ProfileUploadTask().execute();
                } else {
                    updateProfile(userDetails.userProfile);
                }

                break;
        }
    }

    /**
     * Asks for openable image content, narrowed to JPEG and PNG through EXTRA_MIME_TYPES on KitKat
     * and later. Request code 200 identifies the result in onActivityResult.
     */
    public final void openImagePicker() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            final String[] mimeTypes = {"image/jpeg", "image/png"};

            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {

                if (data == null) {
                    return;
                }

                selectedImagePath = AppUtils.getPathFromUri(this, data.getData());

                if (selectedImagePath != null && !selectedImagePath.equals("")) {

                    Uri uri = Uri.fromFile(new File(selectedImagePath));

                    Picasso
                            .get()
                            .load(uri)
                            .resize(106, 106)
                            .centerCrop(Gravity.CENTER)
                            .into(profilePicView, null);
                } else {

                    Toast.makeText(dialogHelper.context, "Error while selecting profile pic", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onJsonResult(String operation, JSONObject result) {

        switch (operation) {
            case "fetchUserDetails":
                UserParser userParser = new UserParser();
                userDetails = userParser.parseUser(result);

                usernameField.setText(userDetails.userName);
                emailField.setText(userDetails.userEmail);
                passwordField.setText(userDetails.userPassword);

                if (userDetails.userPhone != null &&
                        !userDetails.userPhone.isEmpty() &&
                        !userDetails.userPhone.equalsIgnoreCase("null")) {

                    phoneField.setText(userDetails.userPhone);
                }

                if (userDetails.userDob != null &&
                        !userDetails.userDob.isEmpty() &&
                        !userDetails.userDob.equalsIgnoreCase("null")) {

                    dobField.setText(userDetails.userDob);
                }

                Picasso
                        .get()
                        .load(userDetails.userProfile)
                        .into(profilePicView, null);

                break;
            case "updateUser":
                dialogHelper.showInfoDialogWithAd(window, "Profile Update", "Your profile updated successfully", true);
                updateButton.setEnabled(true);
                break;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStringResult(String operation, String result) {

        switch (operation) {
            case "fetchUserDetails":
                dialogHelper.showInfoDialog(window, "Profile", "Some error occurred while fetching profile details. Please try after sometime.");
                break;
            case "updateUser":
                dialogHelper.showInfoDialog(window, "Profile Update", "Some error occurred while updating your profile details. Please try after sometime.");
                updateButton.setEnabled(true);
                break;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    boolean allowed = true;
                    //resolve permission in case of multiple permissions being requested.
                    for (int results : grantResults) {
                        if (results != PackageManager.PERMISSION_GRANTED) {
                            allowed = false;

                            dialogHelper.showInfoDialog(window, "Permissions Denied", "Please go to Settings app and enable permissions for this app.");
                            break;
                        }
                    }

                    //permission granted
                    if (allowed) {
                        openImagePicker();
                    }
                }
            }
        }
    }

    /**
     * Sends the current text of every field, last_update from getCurrentDateString and the given
     * image URL as the "updateUser" operation; the reply arrives in the callbacks above.
     */
    public final void updateProfile(String profileImage) {

        if (dialogHelper.isNetworkAvailable()) {

            try {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("user_name", usernameField.getText().toString());
                jsonBody.put("user_email", emailField.getText().toString());
                jsonBody.put("user_password", passwordField.getText().toString());
                jsonBody.put("user_phone", phoneField.getText().toString());
                jsonBody.put("user_dob", dobField.getText().toString());
                jsonBody.put("last_update", dialogHelper.getCurrentDateString());
                jsonBody.put("user_profile", profileImage);

                apiClient.postJson("updateUser", "https://moodapp.example/moodbook/api/update_user.php", jsonBody);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            dialogHelper.showInfoDialog(window, "No Internet!", "Please check your internet connectivity and then proceed.");
            updateButton.setEnabled(true);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which does the
     * network upload. Progress is shown first, and the result decides between the error callback
     * and updateProfile.
     */
    private class ProfileUploadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays empty unless the response's data object yields a fileurl; onPostExecute treats
         * empty as failure.
         */
        public String fileUrl = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("Please wait.. Updating your profile information.");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // One text part (action=upload) is written after the file parts. The files map pairs
            // the form field name "file" with the picked path.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "upload");

            HashMap<String, String> files = new HashMap<String, String>();
            files.put("file", selectedImagePath);

            // Each multipart part starts with "--" + boundary + CRLF, then its headers, a blank
            // line and the body followed by CRLF; "--" + boundary + "--" closes the body.
            String crlf = "\r\n";
            String twoHyphens = "--";
            String boundary = "*****";
            StringBuilder result = new StringBuilder();

            HttpURLConnection conn = null;
            try {

                URL serverUrl = new URL("https://moodapp.example/moodbook/api/upload_users.php");

                conn = (HttpURLConnection) serverUrl.openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);

                conn.setRequestMethod("POST");

                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setReadTimeout(10 * 1000);
                conn.setConnectTimeout(50 * 1000);

                conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                // Each files entry is also sent as a request header named by its key, with the
                // path as its value.
                Iterator it;
                for (it = files.keySet().iterator(); it.hasNext(); ) {
                    String keyName = (String) it.next();
                    conn.setRequestProperty(keyName, files.get(keyName));
                }

                conn.connect();

                DataOutputStream request = new DataOutputStream(conn.getOutputStream());

                for (it = files.keySet().iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    File file = new File(files.get(key));

                    // A path that isn't a regular file writes no file part.
                    if (!file.isFile()) {
                        break;
                    }

                    request.writeBytes(twoHyphens + boundary + crlf);
                    request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" +
                            ";filename=\"" +
                            files.get(key) + "\"" + crlf);
                    request.writeBytes(crlf);

                    FileInputStream fileInputStream = new FileInputStream(file);

                    // Copies in chunks of at most 1048576 bytes, sized by available(). A 2.5 MB
                    // file goes as 1 MiB, 1 MiB, then the rest, and the loop ends when a read
                    // returns 0.
                    int bufferSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] buffer = new byte[bufferSize];

                    int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        request.write(buffer, 0, bytesRead);
                        bufferSize = Math.min(fileInputStream.available(), 1048576);

                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    }
                    request.writeBytes(crlf);

                    fileInputStream.close();
                }

                for (it = params.keySet().iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    request.writeBytes(twoHyphens + boundary + crlf);
                    request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + crlf);
                    request.writeBytes(crlf);
                    request.writeBytes(params.get(key));
                    request.writeBytes(crlf);
                }
                request.writeBytes(twoHyphens + boundary + twoHyphens + crlf);

                Log.d("Json Parser", "RC: " + conn.getResponseCode() + " RM: " + conn.getResponseMessage());

                request.flush();
                request.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Response lines are joined without separators. An IOException only logs, leaving the
            // result empty or partial, and the finally block always disconnects.
            try {
                InputStream responseStream;
                BufferedReader responseStreamReader = null;
                try {
                    responseStream = new BufferedInputStream(conn.getInputStream());

                    responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
                    String line = "";
                    while ((line = responseStreamReader.readLine()) != null) {
                        result.append(line);
                    }
                    Log.d("Json Parser", "Result: " + result.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // An empty or non-JSON response leaves jObj null, so fileUrl stays empty.
            JSONObject jObj = null;

            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e) {

                Log.e("Json Parser", "Error parsing data " + e.toString());
            }

            if (jObj != null) {

                try {
                    JSONObject jsonObj = jObj.getJSONObject("data");
                    fileUrl = jsonObj.getString("fileurl");
                    // a response without a file type counts as a parse failure
                    jsonObj.getString("filetype");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (fileUrl.isEmpty()) {
                onStringResult("updateUser", null);
            } else {
                updateProfile(fileUrl);
            }
        }
    }
}
