/*
 * Robolectric tests that drive the login, sign-up and password-reset screens through their views
 * against the stub server reached through AppRun. They check the dialog each step opens, which
 * endpoints were called, which screen comes next and what is saved in the "moodBookPreference"
 * file. Each test first enters input that fails the local checks, whose dialogs appear at once,
 * then input that reaches the server, whose replies are awaited with AppRun.waitUntil. New user
 * names get a System.nanoTime suffix so runs do not collide on the server.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;


import kasper.moodbook.utility.AppController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logInChecksFieldsRejectsWrongPasswordThenStoresUser() {
        LoginActivity login = AppRun.launchPast(null, null);
        // Opened before the request that must be recorded and closed before wire.seen is read.
        AppRun.Connections wire = new AppRun.Connections();
        AppRun.click(login.findViewById(R.id.tvLogIn));
        // With both fields empty the user name check fails first; expected titles end in a newline
        // so a longer title with the same start does not match.
        assertTrue(dialogText(), dialogText().startsWith("Username\n"));

        type(login, R.id.etLoginEmail, AppRun.DEMO_USER);
        // The rejection is checked without waitUntil, so this password fails a local rule before
        // any request is made.
        type(login, R.id.etLoginPassword, "demo1234");
        AppRun.click(login.findViewById(R.id.tvLogIn));
        assertTrue(dialogText(), dialogText().startsWith("Invalid Password\n"));

        // This password passes the local rule, so the request reaches the server and its reply
        // must be awaited.
        type(login, R.id.etLoginPassword, "Wrong@1234");
        AppRun.click(login.findViewById(R.id.tvLogIn));
        AppRun.waitUntil(() -> dialogText().startsWith("Invalid User\n"));
        wire.close();
        assertTrue(wire.seen.toString(), wire.seen.contains("https://status-api.example/api/login_user.php"));

        type(login, R.id.etLoginPassword, AppRun.DEMO_PASSWORD);
        ConnectivityManager network = login.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the login is refused before sending, and the button must stay
        // enabled for a retry.
        shadowOf(network).setActiveNetworkInfo(null);
        AppRun.click(login.findViewById(R.id.tvLogIn));
        assertTrue(dialogText(), dialogText().startsWith("No Internet!\n"));
        assertTrue(login.findViewById(R.id.tvLogIn).isEnabled());

        // Restores the saved NetworkInfo so the same login now goes through.
        shadowOf(network).setActiveNetworkInfo(connected);
        AppRun.click(login.findViewById(R.id.tvLogIn));
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
        assertEquals(AppRun.DEMO_USER, prefs().getString("userName", null));
        assertEquals(AppRun.DEMO_USER_ID, prefs().getString("userId", null));
    }

    @Test
    public void showHidePasswordThenSkip() {
        LoginActivity login = AppRun.launchPast(null, null);
        EditText password = login.findViewById(R.id.etLoginPassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        AppRun.click(login.findViewById(R.id.ivShowPassword));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Shown as plain text: the class bits of the input type, masked from the variation bits,
        // are TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivHidePassword).getVisibility());
        AppRun.click(login.findViewById(R.id.ivHidePassword));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivShowPassword).getVisibility());

        AppRun.click(login.findViewById(R.id.tvSkip));
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
        // Skipping opens the main screen without saving a user.
        assertNull(prefs().getString("userName", null));
    }

    @Test
    public void signUpChecksFieldsRefusesExistingUserAndOpensTerms() {
        SignupActivity signup = openSignup();
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        // With nothing filled in, the unchecked terms box is reported first.
        assertTrue(dialogText(), dialogText().startsWith("Terms And Conditions\n"));

        AppRun.click(signup.findViewById(R.id.cbTermsAndConditions));
        // A space in the user name fails the name check.
        type(signup, R.id.etSignUpUsername, "two words");
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        assertTrue(dialogText(), dialogText().startsWith("Invalid Username!\n"));

        type(signup, R.id.etSignUpUsername, AppRun.DEMO_USER);
        type(signup, R.id.etSignUpEmail, "demo-at-example");
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        assertTrue(dialogText(), dialogText().startsWith("Invalid Email\n"));

        type(signup, R.id.etSignUpEmail, "demo@moodstatus.example");
        type(signup, R.id.etSignUpPassword, "Demo1234");
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        assertTrue(dialogText(), dialogText().startsWith("Invalid Password\n"));
        assertTrue(dialogText(), dialogText().contains("at least 8 characters"));
        AppRun.click(signup.findViewById(R.id.ivShowPassword));
        assertEquals(InputType.TYPE_CLASS_TEXT,
                ((EditText) signup.findViewById(R.id.etSignUpPassword)).getInputType() & InputType.TYPE_MASK_CLASS);

        // Valid input for a user who already exists, so the server refuses it and the button is
        // enabled again.
        type(signup, R.id.etSignUpPassword, AppRun.DEMO_PASSWORD);
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        AppRun.waitUntil(() -> dialogText().startsWith("User already registered with provided details"));
        assertTrue(signup.findViewById(R.id.tvSignUp).isEnabled());

        AppRun.click(signup.findViewById(R.id.tvTermsAndConditions));
        // AppRun.next gives the activity started from sign-up, here the terms page, whose web view
        // URL and title are checked.
        PrivacyPolicyActivity terms = AppRun.next(signup);
        assertEquals("https://moodstatus.example/TermsAndConditions.php",
                shadowOf(terms.webView).getLastLoadedUrl());
        assertEquals("Terms and Conditions", terms.titleText.getText().toString());
    }

    @Test
    public void signUpCanBeRetriedAfterPlainTextReply() {
        SignupActivity signup = openSignup();
        // Every request gets the plain body "Service unavailable" instead of JSON, and NoCache
        // keeps any cached reply from answering.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> new NetworkResponse("Service unavailable".getBytes()));
        // Swapping the app's queue sends the sign-up through this stub; queue.stop later ends its
        // dispatchers.
        AppController.getInstance().requestQueue = queue;
        queue.start();
        AppRun.click(signup.findViewById(R.id.cbTermsAndConditions));
        type(signup, R.id.etSignUpUsername, "newcomer");
        type(signup, R.id.etSignUpEmail, "newcomer@mail.example");
        type(signup, R.id.etSignUpPassword, "Fresh#2024");
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        // A reply that is not JSON ends in the same dialog as an existing user, and the button is
        // enabled again so sign-up can be retried.
        AppRun.waitUntil(() -> dialogText().startsWith("User already registered with provided details"));
        queue.stop();
        assertTrue(signup.findViewById(R.id.tvSignUp).isEnabled());
    }

    @Test
    public void signUpRegistersNewUserThenLogsIn() {
        SignupActivity signup = openSignup();
        // The nanoTime suffix gives a name the server has not seen, so registration succeeds.
        String name = "user" + System.nanoTime();
        AppRun.click(signup.findViewById(R.id.cbTermsAndConditions));
        type(signup, R.id.etSignUpUsername, name);
        type(signup, R.id.etSignUpEmail, name + "@mail.example");
        type(signup, R.id.etSignUpPassword, "Fresh#2024");
        AppRun.click(signup.findViewById(R.id.tvSignUp));
        AppRun.waitUntil(() -> dialogText().startsWith("User registered successfully."));

        // The dialog's yes button goes on to the main screen with the new user saved.
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        assertEquals(MainActivity.class, AppRun.next(signup).getClass());
        assertEquals(name, prefs().getString("userName", null));
        // The saved id has 36 hex digits and dashes, the length of a UUID string.
        assertTrue(prefs().getString("userId", "").matches("[0-9a-f-]{36}"));
    }

    @Test
    public void resetPasswordChecksFieldsThenResets() throws Exception {
        // Registered straight through AppRun.post, so the reset has a real user to find.
        String name = register()[0];
        LoginActivity login = AppRun.launchPast(null, null);
        AppRun.click(login.findViewById(R.id.tvForgotPassword));
        ForgotPasswordActivity forgot = AppRun.next(login);
        AppRun.Connections wire = new AppRun.Connections();

        type(forgot, R.id.etUsername, "two words");
        AppRun.click(forgot.findViewById(R.id.tvUpdate));
        assertTrue(dialogText(), dialogText().startsWith("Invalid Username\n"));
        type(forgot, R.id.etUsername, name);
        type(forgot, R.id.etEmail, "nomail");
        AppRun.click(forgot.findViewById(R.id.tvUpdate));
        assertTrue(dialogText(), dialogText().startsWith("Invalid E-mail\n"));
        type(forgot, R.id.etEmail, "other@mail.example");
        type(forgot, R.id.etPassword, "Reset#2025");
        type(forgot, R.id.etConfirmPassword, "Reset#2026");
        AppRun.click(forgot.findViewById(R.id.tvUpdate));
        assertTrue(dialogText(), dialogText().startsWith("Password Mismatch\n"));
        // Matching but weak: "reset" passes the mismatch check and then fails the password rule.
        type(forgot, R.id.etPassword, "reset");
        type(forgot, R.id.etConfirmPassword, "reset");
        AppRun.click(forgot.findViewById(R.id.tvUpdate));
        assertTrue(dialogText(), dialogText().startsWith("Invalid Password\n"));

        type(forgot, R.id.etPassword, "Reset#2025");
        type(forgot, R.id.etConfirmPassword, "Reset#2025");
        AppRun.click(forgot.findViewById(R.id.tvUpdate));
        // Name and password are valid but the e-mail belongs to no user, so the server refuses and
        // the screen stays open.
        AppRun.waitUntil(() -> dialogText().startsWith("No user found with this user name and e-mail."));
        wire.close();
        assertTrue(wire.seen.toString(), wire.seen.contains("https://status-api.example/moodbook/api/forgot_password.php"));
        assertFalse(forgot.isFinishing());

        // Only the e-mail changes; the other fields keep the text typed before.
        type(forgot, R.id.etEmail, name + "@mail.example");
        AppRun.click(forgot.findViewById(R.id.tvUpdate));
        AppRun.waitUntil(() -> dialogText().startsWith("Your password has been reset."));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        // Confirming the success dialog finishes the reset screen, which leaves the login screen
        // opened at the start of the test.
        assertTrue(forgot.isFinishing());

        type(login, R.id.etLoginEmail, name);
        // The new password logs in, so the reset took effect on the server.
        type(login, R.id.etLoginPassword, "Reset#2025");
        AppRun.click(login.findViewById(R.id.tvLogIn));
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
    }

    private static SignupActivity openSignup() {
        LoginActivity login = AppRun.launchPast(null, null);
        AppRun.click(login.findViewById(R.id.tvSignUp));
        return AppRun.next(login);
    }

    static final String PASSWORD = "Old#12345";

    /** A new user on the stub server (user name, e-mail name@mail.example, password PASSWORD): {name, id}. */
    static String[] register() throws Exception {
        String name = "user" + System.nanoTime();
        JSONObject reply = AppRun.post("register_user.php", new JSONObject().put("user_name", name)
                .put("user_email", name + "@mail.example").put("user_password", PASSWORD));
        // The id is the user_id of the first object in the reply's data array.
        return new String[] {name, reply.getJSONArray("data").getJSONObject(0).getString("user_id")};
    }

    static String dialogText() {
        // Returns "" when no dialog is open, so a startsWith check fails with an empty message
        // instead of throwing.
        return AppRun.dialog() == null ? "" : AppRun.texts(AppRun.dialog().getWindow().getDecorView());
    }

    /**
     * setText replaces the field's text, so each call overwrites what was typed before.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, and the file name matches the one the app reads the user id
        // from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("moodBookPreference", 0);
    }
}
