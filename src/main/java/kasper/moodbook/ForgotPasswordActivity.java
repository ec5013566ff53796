/*
 * Lets a user set a new password by entering username, e-mail and the new password twice, then
 * posting them to the forgot-password service. validateInput checks the fields in a fixed order
 * and shows a dialog for the first failure, and resetPassword shows a spinner and sends the
 * request tagged "forgotPassword". Both are static and take the activity, and they work on its
 * public fields. The reply reaches onStringResult or onJsonResult, which close the shared
 * progressDialog and show the outcome. On success it is shown in showMessageDialog, and on failure
 * in an info dialog.
 */
package kasper.moodbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.CloseActivityListener;
import app.core.ForgotPasswordClickListener;
import app.core.ForgotPasswordDismissFinishListener;
import app.core.ForgotPasswordDismissListener;
import app.listener.JsonResultCallback;
import app.util.AppUtils;
import app.util.JsonRequester;

import java.util.UUID;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements JsonResultCallback {

    public AppUtils validator;
    public JsonRequester requester;
    public ImageView backButton, settingsButton, logoImage;
    /**
     * Window used to anchor every info dialog and to measure the visible screen for
     * showMessageDialog.
     */
    public Window window;
    public Context context;
    public TextView updateButton, titleText;
    public EditText usernameField, passwordField, confirmPasswordField, emailField;
    /**
     * Made in resetPassword and closed by whichever result callback receives the "forgotPassword"
     * reply.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        context = this;
        validator = new AppUtils(context);
        window = getWindow();
        requester = new JsonRequester(context, this);

        usernameField = findViewById(R.id.etUsername);
        emailField = findViewById(R.id.etEmail);
        passwordField = findViewById(R.id.etPassword);
        confirmPasswordField = findViewById(R.id.etConfirmPassword);

        updateButton = findViewById(R.id.tvUpdate);
        updateButton.setOnClickListener(new ForgotPasswordClickListener(this));

        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CloseActivityListener(this));

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setVisibility(View.GONE);

        logoImage = findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);

        titleText = findViewById(R.id.tvTextStatusTitle);
        titleText.setText("Reset Password");
    }

    /**
     * Only the first failing check is reported, in order username, e-mail, password match, then
     * password validity. Mismatched fields report a mismatch even when both are also invalid. It
     * returns true without showing anything when all checks pass.
     */
    public static boolean validateInput(ForgotPasswordActivity fActivity) {
        String errString = "", errMessage = "";

        if (!fActivity.validator.isValidUsername(fActivity.usernameField.getText().toString())) {
            errString = "Invalid Username";
            errMessage = fActivity.getResources().getString(R.string.invalidUserMessage);
        }else if (!fActivity.validator.isValidEmail(fActivity.emailField.getText().toString())) {
            errString = "Invalid E-mail";
            errMessage = fActivity.getResources().getString(R.string.invalidEmailMessage);
        } else if (!fActivity.passwordField.getText().toString().
                equals(fActivity.confirmPasswordField.getText().toString())) {
            errString = "Password Mismatch";
            errMessage = fActivity.getResources().getString(R.string.passwordMismatch);
        }
        // Accepted when either of the two password fields passes validation
        else if (!fActivity.validator.isValidPassword(fActivity.passwordField.getText().toString()) &&
                !fActivity.validator.isValidPassword(fActivity.confirmPasswordField.getText().toString())) {
            errString = "Invalid Password";
            errMessage = fActivity.getResources().getString(R.string.invalidPassword);
        }
        else{
            return true;
        }

        fActivity.validator.showInfoDialog(fActivity.window, errString, errMessage);
        return false;

    }

    /**
     * Uses the exit_dialog layout as a one-button message box: the yes button is relabelled "Ok"
     * and the no button is hidden.
     */
    public final void showMessageDialog(String header, String message) {

        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.exit_dialog, null);
        // Sets the dialog to 90% of the visible window width; a 1080-pixel frame gives 972.
        dialogView.setMinimumWidth((int) (rect.width() * 0.9f));

        final AlertDialog.Builder dialog
                = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        if (header != null) {
            dialog.setTitle(header);
        }

        dialog.setMessage(message);
        dialog.setView(dialogView);

        AlertDialog dialogBox = dialog.create();

        dialogBox.show();

        TextView exitYesButton = dialogView.findViewById(R.id.tvExitYes);
        exitYesButton.setText("Ok");

        TextView exitNoButton = dialogView.findViewById(R.id.tvExitNo);
        exitNoButton.setVisibility(View.GONE);

        // Both listeners get the activity and the dialog, so they can close this dialog box.
        exitYesButton.setOnClickListener(new ForgotPasswordDismissFinishListener(this, dialogBox));
        exitNoButton.setOnClickListener(new ForgotPasswordDismissListener(this, dialogBox));

    }

    /**
     * Without a network it only shows the "No Internet!" dialog and sends nothing.
     */
    public static void resetPassword(ForgotPasswordActivity fActivity) {

        if (fActivity.validator.isNetworkAvailable()) {

            try {
                fActivity.progressDialog = new ProgressDialog(fActivity);
                // Not cancelable, so the spinner stays until a result callback dismisses it.
                fActivity.progressDialog.setCancelable(false);
                fActivity.progressDialog.setMessage("Updating your password. Please wait for a moment...");
                fActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                fActivity.progressDialog.setProgress(0);
                fActivity.progressDialog.show();

                JSONObject postObject = new JSONObject();

                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();

                postObject.put("user_name", fActivity.usernameField.getText().toString());
                postObject.put("user_email", fActivity.emailField.getText().toString());
                // Only the password is trimmed before sending; the username and e-mail go as
                // typed.
                postObject.put("user_password", fActivity.passwordField.getText().toString().trim());

                fActivity.requester.postJson("forgotPassword",
                        "https://status-api.example/moodbook/api/forgot_password.php", postObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fActivity.validator.showInfoDialog(fActivity.window,
                    "No Internet!", "Please check your internet connectivity and then proceed.");
        }
    }

    @Override
    public void onStringResult(String name, String result) {
        switch (name) {

            case "forgotPassword":
                try {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A plain-text reply is shown as it is, in an info dialog without a title.
                    validator.showInfoDialog(window, null, result);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onJsonResult(String name, JSONObject result) {
        switch (name) {

            case "forgotPassword":

                try {
                    // optString returns an empty string for a missing key, and
                    // Boolean.parseBoolean accepts only "true" in any letter case. So a reply such
                    // as {"success":"yes"} counts as a failure.
                    String success = result.optString("success");
                    String message = result.optString("message");

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    boolean isSuccess = Boolean.parseBoolean(success);

                    if (isSuccess) {
                        // On success the server message is shown in the one-button dialog built by
                        // showMessageDialog.
                        showMessageDialog(null, message);
                    } else {
                        validator.showInfoDialog(window, null, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
