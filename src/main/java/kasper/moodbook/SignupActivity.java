/*
 * Sign-up screen that checks the terms box, username, email and password through AppUtils, then
 * posts a registration JSON with a freshly generated UUID as user_id. Responses come back to
 * onStringResult and onJsonResult, keyed by the tag given to postJson. A "registerUser" response
 * shows either a success dialog or an already-registered message. attemptLogin posts a "loginUser"
 * request; its JSON response stores the user name and id in SharedPreferences and opens
 * MainActivity. A non-cancelable progress dialog stays up from the time a request is sent until
 * its response arrives.
 */
package kasper.moodbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.SignupConfirmListener;
import app.core.SignupDismissListener;
import app.listener.JsonResultCallback;
import app.parse.UserParser;
import app.util.AppUtils;
import app.util.JsonRequester;

import java.util.UUID;

import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback {

    public AppUtils appUtils;
    public JsonRequester apiClient;
    public ProgressDialog progressDialog;
    public TextView signUpButton, skipText, loginText, termsText;
    public EditText emailField, passwordField, usernameField;
    public ImageView hidePasswordButton, showPasswordButton;
    public CheckBox termsCheckBox;
    public Window window;
    public Context appContext;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        appContext=this;
        appUtils=new AppUtils(appContext);
        apiClient=new JsonRequester(appContext, this);
        window = getWindow();

        skipText=findViewById(R.id.tvSkipSignUp);
        skipText.setOnClickListener(this);

        loginText=findViewById(R.id.tvLogin);
        loginText.setOnClickListener(this);

        termsCheckBox=findViewById(R.id.cbTermsAndConditions);

        termsText=findViewById(R.id.tvTermsAndConditions);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.termsAndConditions));
        // Underlines the whole terms string, from index 0 to its length, so the text looks like a
        // link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        termsText.setText(spannableString);
        termsText.setOnClickListener(this);

        usernameField=findViewById(R.id.etSignUpUsername);
        emailField=findViewById(R.id.etSignUpEmail);
        passwordField=findViewById(R.id.etSignUpPassword);

        hidePasswordButton=findViewById(R.id.ivHidePassword);
        hidePasswordButton.setOnClickListener(this);

        showPasswordButton=findViewById(R.id.ivShowPassword);
        showPasswordButton.setOnClickListener(this);

        signUpButton=findViewById(R.id.tvSignUp);
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSkipSignUp:
                intent = new Intent(appContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The missing break is deliberate: skipping opens MainActivity and then finishes
                // like tvLogin, which just returns to the screen that started this one.
                startActivity(intent);
                // falls through to close this screen
            case R.id.tvLogin:
                finish();
                break;

            case R.id.tvTermsAndConditions:
                // PrivacyPolicyActivity is reused to show the terms page by passing its URL and
                // title as extras.
                intent = new Intent(appContext, PrivacyPolicyActivity.class);
                intent.putExtra("WebUrl","https://moodstatus.example/TermsAndConditions.php");
                intent.putExtra("WebTitle","Terms and Conditions");
                startActivity(intent);
                break;

            case R.id.tvSignUp:
                // The button is disabled first so that repeated taps don't send duplicate
                // requests. Every failing check re-enables it, while the network path leaves it
                // disabled until the "registerUser" response re-enables it.
                signUpButton.setEnabled(false);
                if (termsCheckBox.isChecked()) {
                    // The checks run in this order: terms, username, email, password, network. The
                    // first failure re-enables the button, focuses the bad field with the cursor
                    // at its end, and shows a dialog.
                    if (appUtils.isValidUsername(usernameField.getText().toString())) {
                        if (appUtils.isValidEmail(emailField.getText().toString())) {
                            if (appUtils.isValidPassword(passwordField.getText().toString())) {
                                if (appUtils.isNetworkAvailable()) {
                                    try {
                                        showProgress("Signing up user. Please wait for a moment...");
                                        JSONObject registerJsonRequest=new JSONObject();
                                        // The user id is made on the device with a random UUID.
                                        // Values are trimmed here but were validated untrimmed, so
                                        // "  bob " is checked as typed and sent as "bob".
                                        registerJsonRequest.put("user_id", String.valueOf(UUID.randomUUID()));
                                        registerJsonRequest.put("user_name",usernameField.getText().toString().trim());
                                        registerJsonRequest.put("user_email",emailField.getText().toString().trim());
                                        registerJsonRequest.put("user_password",passwordField.getText().toString().trim());
                                        apiClient.postJson("registerUser","https://moodstatus.example/moodbook/api/register_user.php",registerJsonRequest);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    signUpButton.setEnabled(true);
                                    appUtils.showInfoDialog(window,"No Internet!","Please check your internet connectivity and then proceed.");
                                }
                            } else {
                                signUpButton.setEnabled(true);
                                passwordField.requestFocus();
                                passwordField.setSelection(passwordField.getText().toString().length());
                                appUtils.showInfoDialog(window, "Invalid Password", getResources().getString(R.string.invalidPassword));
                            }
                        } else {
                            signUpButton.setEnabled(true);
                            emailField.requestFocus();
                            emailField.setSelection(emailField.getText().toString().length());
                            appUtils.showInfoDialog(window, "Invalid Email", getResources().getString(R.string.invalidEmailMessage));
                        }
                    } else {
                        signUpButton.setEnabled(true);
                        usernameField.requestFocus();
                        usernameField.setSelection(usernameField.getText().toString().length());
                        appUtils.showInfoDialog(window, "Invalid Username!", getResources().getString(R.string.invalidUserMessage));
                    }
                } else {
                    signUpButton.setEnabled(true);
                    appUtils.showInfoDialog(window, "Terms And Conditions", "Please accept terms and conditions before proceeding.");
                }
                break;

            case R.id.ivHidePassword:
                // The two eye icons swap visibility, so only the one that performs the opposite
                // action is shown.
                passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                hidePasswordButton.setVisibility(View.GONE);
                showPasswordButton.setVisibility(View.VISIBLE);
            break;

            case R.id.ivShowPassword:
                passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPasswordButton.setVisibility(View.GONE);
                hidePasswordButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a dialog from the exit_dialog layout, set to 90% of the visible window width; for
     * example, a 1080-pixel frame gives 972. The title is set only when it is non-null.
     */
    public final void showExitDialog(String title, String message) {
        Rect displayRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
        View dialogView = LayoutInflater.from(appContext).inflate(R.layout.exit_dialog, null);
        dialogView.setMinimumWidth((int) ((displayRect.width() * 0.9f)));
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.AlertDialogStyle);
        // Builder parameters: title, message and the dialog's custom view
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(dialogView);
        AlertDialog alert = builder.create();
        alert.show();
        TextView yesButton = dialogView.findViewById(R.id.tvExitYes);
        TextView closeButton = dialogView.findViewById(R.id.tvExitNo);
        // The no button is hidden, so the yes button is the only action shown in the dialog.
        closeButton.setVisibility(View.GONE);

        yesButton.setOnClickListener(new SignupConfirmListener(SignupActivity.this, alert));
        closeButton.setOnClickListener(new SignupDismissListener(SignupActivity.this, alert));
    }

    /**
     * Creates a new dialog on each call and replaces the field, so the callbacks dismiss the
     * latest one. Making it non-cancelable keeps the user from closing it before the response
     * arrives.
     */
    public final void showProgress(String message){
        progressDialog = new ProgressDialog(appContext);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void onStringResult(String responseTag, String stringResponse) {
        // A plain-string response to registration is treated as the already-registered case. A
        // plain-string response to login simply closes the screen.
        switch (responseTag){
            case "registerUser":
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                signUpButton.setEnabled(true);
                appUtils.showInfoDialog(window,null,"User already registered with provided details");
                break;

            case "loginUser":
                finish();
                break;
        }
    }

    @Override
    public void onJsonResult(String responseTag, JSONObject jsonResponse) {
        switch (responseTag){
            case "registerUser":
                try {
                    signUpButton.setEnabled(true);
                    String message=jsonResponse.optString("message");
                    if (progressDialog!=null&&progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    // Only this exact message, ignoring case, counts as success. Any other reply,
                    // including a missing message, for which optString gives an empty string, is
                    // reported as already registered.
                    if(message.equalsIgnoreCase("User registered.")){
                        showExitDialog(null,"User registered successfully.");
                    } else {
                        appUtils.showInfoDialog(window,null,"User already registered with provided details");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case "loginUser":
                try {
                    SharedPreferences prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The name stored is the username field's text, and the id is user_id from the
                    // first element of the "data" array. If "data" is missing, get throws and the
                    // catch skips MainActivity. finish below still runs.
                    editor.putString("userName", usernameField.getText().toString());
                    editor.putString("userId", new JSONObject(jsonResponse.optJSONArray("data").get(0).toString()).optString("user_id"));
                    editor.commit();
                    new UserParser().parseUser(jsonResponse);
                    if (progressDialog!=null&&progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    startActivity(new Intent(appContext,MainActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on both success and failure, so this screen always closes after a login
                // response.
                finish();
                return;
        }
    }

    /**
     * Static and given the activity explicitly, so any holder of the activity can start the login.
     * The email field's text is sent as user_name. The "loginUser" tag routes the response to the
     * callbacks above.
     */
    public static void attemptLogin(SignupActivity activity) {
        if (activity.appUtils.isNetworkAvailable()) {
            try {
                activity.showProgress("Loging you. Please wait...");
                JSONObject loginJsonRequest = new JSONObject();
                loginJsonRequest.put("user_name", activity.emailField.getText().toString().trim());
                loginJsonRequest.put("user_password", activity.passwordField.getText().toString().trim());
                activity.apiClient.postJson("loginUser",
                        "https://moodstatus.example/moodbook/api/login_user.php",
                        loginJsonRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no network, only a dialog is shown and no request is sent.
            activity.appUtils.showInfoDialog(activity.window,
                    "No Internet!", "Please check your internet connectivity and then proceed.");
        }
    }
}
