/*
 * Logs a user in by checking the form fields, posting the credentials as JSON and, on success,
 * saving the returned user id and name in the "moodBookPreference" shared preferences. The
 * "nextActivity" extra picks the screen that follows a login or a skip. A JSON reply goes to
 * onJsonResult, and any failure while reading it falls back to onStringResult, which reports
 * invalid credentials. The login button and progress dialog are disabled and shown on submit and
 * restored on every failure path, so each exit must keep them in step.
 */
package kasper.moodbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.JsonResultCallback;
import app.parse.UserParser;
import app.util.JsonRequester;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback {

    /**
     * Recognised values are MyProfile, UploadStatus and MyUploads, compared without case; null or
     * anything else leads to MainActivity.
     */
    private String nextActivity;

    private AppUtils utils;
    private Context context;
    private Window window;

    private TextView signUpText;
    private TextView skipText;
    private TextView loginButton;
    private TextView forgotPasswordText;
    private ImageView hidePasswordIcon;
    private ImageView showPasswordIcon;

    private EditText emailInput;
    private EditText passwordInput;

    private JsonRequester apiClient;

    private Intent nextIntent;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        utils = new AppUtils(context);
        window = getWindow();
        apiClient = new JsonRequester(context, this);
        nextActivity = getIntent().getStringExtra("nextActivity");

        signUpText = findViewById(R.id.tvSignUp);
        signUpText.setOnClickListener(this);

        skipText = findViewById(R.id.tvSkip);
        skipText.setOnClickListener(this);

        loginButton = findViewById(R.id.tvLogIn);
        loginButton.setOnClickListener(this);

        forgotPasswordText = findViewById(R.id.tvForgotPassword);
        forgotPasswordText.setOnClickListener(this);

        hidePasswordIcon = findViewById(R.id.ivHidePassword);
        hidePasswordIcon.setOnClickListener(this);

        showPasswordIcon = findViewById(R.id.ivShowPassword);
        showPasswordIcon.setOnClickListener(this);

        emailInput = findViewById(R.id.etLoginEmail);
        passwordInput = findViewById(R.id.etLoginPassword);

        preferences = getSharedPreferences("moodBookPreference", Context.MODE_PRIVATE);
        // The flag is cleared before the tips dialog shows, so the tips appear on the first launch
        // only; commit writes it at once.
        Boolean isFirstTime = preferences.getBoolean("isFirstTimeOnLogin", true);
        if (isFirstTime) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstTimeOnLogin", false);
            editor.commit();
            utils.showInfoDialog(window, "Tips", context.getResources().getString(R.string.tipsFirstTimeLogin));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHidePassword:
                // The two icons swap visibility, so only one is ever shown: the hide icon masks
                // the text and the show icon reveals it.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                hidePasswordIcon.setVisibility(View.GONE);
                showPasswordIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.ivShowPassword:
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPasswordIcon.setVisibility(View.GONE);
                hidePasswordIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.tvForgotPassword:
                nextIntent = new Intent(context, ForgotPasswordActivity.class);
                startActivity(nextIntent);
                break;
            case R.id.tvSignUp:
                nextIntent = new Intent(context, SignupActivity.class);
                startActivity(nextIntent);
                break;
            case R.id.tvSkip:
                // Disabled at once so a second tap cannot start a second navigation.
                skipText.setEnabled(false);
                // When login was reached from a screen that needs an account, skipping just
                // finishes and returns to the previous screen instead of opening MainActivity.
                if (nextActivity != null && (nextActivity.equalsIgnoreCase("MyProfile")
                        || nextActivity.equalsIgnoreCase("UploadStatus") || nextActivity.equalsIgnoreCase("MyUploads"))) {
                    finish();
                } else {
                    nextIntent = new Intent(context, MainActivity.class);
                    startActivity(nextIntent);
                    finish();
                }
                break;
            case R.id.tvLogIn:
                // The button stays disabled while a request is pending; every validation failure
                // and the offline branch enable it again.
                loginButton.setEnabled(false);
                // Checks run in order and stop at the first failure: a blank trimmed user name,
                // then an empty password, then the utils.isValidPassword check on the trimmed
                // password.
                if (emailInput.getText().toString().trim().isEmpty()) {
                    loginButton.setEnabled(true);
                    emailInput.requestFocus();
                    utils.showInfoDialog(window, "Username", "Please enter a valid Username or E-mail.");
                } else if (passwordInput.getText().toString().isEmpty()) {
                    loginButton.setEnabled(true);
                    passwordInput.requestFocus();
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    utils.showInfoDialog(window, "Password", "Please enter a valid Password");
                } else if (!utils.isValidPassword(passwordInput.getText().toString().trim())) {
                    loginButton.setEnabled(true);
                    passwordInput.requestFocus();
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    utils.showInfoDialog(window, "Invalid Password", "Password should not be empty and contain atleast 8 character without spaces." +
                            " It should contain one number, one alphabet and one special character");
                } else {
                    if (utils.isNetworkAvailable()) {
                        try {
                            progressDialog = new ProgressDialog(this.context);
                            // The dialog cannot be cancelled, so it stays until a result callback
                            // dismisses it.
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Loging you. Please wait...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setProgress(0);
                            progressDialog.show();
                            final JSONObject loginJsonRequest = new JSONObject();
                            // The raw, untrimmed field values are sent, although validation looked
                            // at trimmed text.
                            loginJsonRequest.put("user_name", emailInput.getText().toString());
                            loginJsonRequest.put("user_password", passwordInput.getText().toString());
                            // The mode "loginUser" must match the cases in both result callbacks.
                            apiClient.postJson("loginUser", "https://status-api.example/api/login_user.php", loginJsonRequest);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        loginButton.setEnabled(true);
                        utils.showInfoDialog(window, "No Internet!", "Please check your internet connectivity and then proceed.");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonResult(String requestMode, JSONObject response) {
        switch (requestMode) {
            case "loginUser":
                try {
                    // The user is read from the first element of the "data" array; a null
                    // response, a missing array or an empty array throws here and is sent to the
                    // failure path below.
                    JSONArray array = response.optJSONArray("data");
                    JSONObject jsonObject = new JSONObject(array.get(0).toString());
                    String userId = jsonObject.optString("user_id");
                    String userName = jsonObject.optString("user_name");
                    SharedPreferences preferences = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("userName", userName);
                    editor.putString("userId", userId);
                    // User name and id are written with commit before navigation, so the next
                    // screen can read them.
                    editor.commit();
                    UserParser userParser = new UserParser();
                    // UserParser gets the whole response after the user id and name have been
                    // stored.
                    userParser.parseUser(response);
                    if(progressDialog!=null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    // The routing mirrors the skip branch, but after a login the chosen screen is
                    // opened instead of returning to the previous one.
                    if (nextActivity != null && nextActivity.equalsIgnoreCase("MyProfile")) {
                        startActivity(new Intent(context, MyProfileActivity.class));
                        finish();
                    } else if (nextActivity != null && nextActivity.equalsIgnoreCase("UploadStatus")) {
                        startActivity(new Intent(context, UploadStatusActivity.class));
                        finish();
                    } else if (nextActivity != null && nextActivity.equalsIgnoreCase("MyUploads")) {
                        startActivity(new Intent(context, MyUploadsActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure while reading the reply is treated as bad credentials by passing
                    // a null string result.
                    onStringResult(requestMode, null);
                }
                break;
        }
    }

    @Override
    public void onStringResult(String requestMode, String response) {
        switch (requestMode) {
            case "loginUser":
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                loginButton.setEnabled(true);
                utils.showInfoDialog(window, "Invalid User", "Please check your username and password once again and retry for login");
                break;
        }
    }
}
